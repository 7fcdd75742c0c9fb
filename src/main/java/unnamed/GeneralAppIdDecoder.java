package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.expanded.decoders.AbstractExpandedDecoder;

/**
 * Decodes the GS1 general-purpose fields of an RSS-expanded row. ZXing keeps this decoder to its
 * own package, so the bits are copied behind a header that selects one of its public decoders:
 * 00000 gives the "any AI" decoder (every field, parsed into "(AI)value"), and 01100 followed by a
 * GTIN and 2 bits gives the AI 392x decoder ("(01)" GTIN, "(392x)", then the raw field).
 */
public final class GeneralAppIdDecoder {
    public final BitRow information;

    public GeneralAppIdDecoder(BitRow information) {
        this.information = information;
    }

    public static final class DecodedInformation {
        public final String text;

        DecodedInformation(String text) {
            this.text = text;
        }
    }

    /**
     * Reads bits as an unsigned number, most significant first.
     */
    public static int extractNumericValue(int pos, int bits, BitRow information) {
        int value = 0;
        for (int i = 0; i < bits; i++) {
            value = value << 1 | (information.bits.get(pos + i) ? 1 : 0);
        }
        return value;
    }

    /**
     * The raw text of the fields starting at pos, up to the end of the row.
     */
    public DecodedInformation decodeGeneralPurposeField(int pos, String remaining) throws InvalidFormatException, PreallocatedException {
        // "(01)" + 14 digits + "(3920)" come first
        return new DecodedInformation(decodeAfterGtin(information.size, pos).substring(24));
    }

    /**
     * Decodes every field from pos on and appends them, parsed, to buf.
     */
    public String readText(int pos, StringBuilder buf) throws InvalidFormatException, PreallocatedException {
        return buf.append(decode(copy(5, pos))).toString();
    }

    // Decodes, as AI 392x, the 40 GTIN bits at gtinPos followed by the fields at fieldPos; a
    // position at the end of the row gives zero digits or no fields.
    String decodeAfterGtin(int gtinPos, int fieldPos) throws InvalidFormatException, PreallocatedException {
        BitArray row = copy(50, fieldPos);
        for (int i = 0; i < 40 && gtinPos + i < information.size; i++) {
            if (information.bits.get(gtinPos + i)) {
                row.set(8 + i);
            }
        }
        // header 0 01100 00
        row.set(2);
        row.set(3);
        return decode(row);
    }

    // headerBits zero bits, then the bits from pos to the end of the row
    private BitArray copy(int headerBits, int pos) {
        int length = information.size - pos;
        BitArray row = new BitArray(headerBits + length);
        for (int i = 0; i < length; i++) {
            if (information.bits.get(pos + i)) {
                row.set(headerBits + i);
            }
        }
        return row;
    }

    private static String decode(BitArray row) throws InvalidFormatException, PreallocatedException {
        try {
            return AbstractExpandedDecoder.createDecoder(row).parseInformation();
        } catch (NotFoundException e) {
            throw PreallocatedException.INSTANCE;
        } catch (FormatException e) {
            throw new InvalidFormatException(e);
        }
    }
}
