/*
 * Decodes the DataBar Expanded layout that writes the (393n) identifier. It writes the compressed
 * GTIN, then a 2-bit digit inside the parentheses, then a 10-bit number padded to three digits,
 * and finally the general-purpose field after them.
 */
package unnamed;

public final class Gs1Prefix393Decoder extends AbstractExpandedDecoder {

  public Gs1Prefix393Decoder(BitRow information) {
    super(information);
  }

  @Override
  public String parseInformation() throws InvalidFormatException, PreallocatedException {
    // Rows shorter than 48 bits are rejected before anything is read, because the fixed fields
    // start at bit 48.
    if (((BitRow) this.information).size < 48) {
      throw PreallocatedException.INSTANCE;
    }
    StringBuilder buf = new StringBuilder();
    this.encodeCompressedGtin(8, buf);

    GeneralAppIdDecoder generalDecoder = (GeneralAppIdDecoder) this.generalDecoder;
    int currentPos = 48;
    int firstThreeDigits = GeneralAppIdDecoder.extractNumericValue(currentPos, 2, (BitRow) generalDecoder.information);
    buf.append("(393").append(firstThreeDigits).append(')');

    currentPos += 2;
    int lastThreeDigits = GeneralAppIdDecoder.extractNumericValue(currentPos, 10, (BitRow) generalDecoder.information);
    // Pads to three digits: 7 becomes 007, 42 becomes 042.
    if (lastThreeDigits / 100 == 0) {
      buf.append('0');
    }
    if (lastThreeDigits / 10 == 0) {
      buf.append('0');
    }
    buf.append(lastThreeDigits);

    currentPos += 10;
    buf.append(generalDecoder.decodeGeneralPurposeField(currentPos, null).text);
    return buf.toString();
  }
}
