/*
 * Decodes one barcode row by trying a list of UPC/EAN readers in order and returning the first
 * success. The constructor builds that list from the POSSIBLE_FORMATS hint. decodeRow finds the
 * start guard once and gives it to each reader, moving to the next reader on failure. reset passes
 * through to every reader.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * A reader that tries each UPC/EAN-family reader allowed by the hints, or all of them if the
 * hints name none.
 */
public final class UpcEanMultiReader extends BarcodeRowReader {

  public static final UpcEanReader[] EMPTY_READERS = new UpcEanReader[0];

  public final UpcEanReader[] readers;

  public UpcEanMultiReader(EnumMap<DecodeHintType, ?> hints) {
    Collection<BarcodeFormat> possibleFormats =
        hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection<UpcEanReader> readers = new ArrayList<>();
    if (possibleFormats != null) {
      // The UPC-A branch runs only when EAN_13 is absent, so asking for both adds just the reader
      // built for the EAN_13 case.
      if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
        readers.add(new Ean13OrUpcEReader(0));
      } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
        readers.add(new Ean8OrUpcAReader(1));
      }
      if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
        readers.add(new Ean8OrUpcAReader(0));
      }
      if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new Ean13OrUpcEReader(1));
      }
    }
    // With no hint, or a hint naming none of the four formats, three readers are used; a hint of
    // only EAN_8 gives a single reader.
    if (readers.isEmpty()) {
      readers.add(new Ean13OrUpcEReader(0));
      readers.add(new Ean8OrUpcAReader(0));
      readers.add(new Ean13OrUpcEReader(1));
    }
    this.readers = readers.toArray(EMPTY_READERS);
  }

  @Override
  public final BarcodeResult decodeRow(int rowNumber, BitRow row, Map hints)
      throws PreallocatedException {
    // Compute this location once and reuse it on multiple implementations
    int[] startGuardPattern = UpcEanReader.findStartGuardPattern(row);
    for (UpcEanReader reader : readers) {
      // Only a FastException moves on to the next reader; any other exception leaves decodeRow at
      // once.
      try {
        BarcodeResult result = reader.decodeRow(rowNumber, row, startGuardPattern, hints);
          // An EAN-13 code with a leading '0' is reported as UPC-A when UPC-A is allowed.
          BarcodeFormat fmt = result.format;
          String text = result.text;
          boolean ean13MayBeUPCA =
                  fmt == BarcodeFormat.EAN_13 && text.charAt(0) == '0';
          Collection<BarcodeFormat> possibleFormats =
                  hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
          // With no hint UPC-A counts as allowed, so the conversion also applies when no formats
          // were given.
          boolean canReturnUPCA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);

          // EAN-13 text 0123456789012 becomes UPC-A 123456789012 once the leading zero is dropped.
          if (ean13MayBeUPCA && canReturnUPCA) {
              // Transfer the metadata across
              BarcodeResult resultUPCA =
                      new BarcodeResult(text.substring(1), result.rawBytes, result.points, BarcodeFormat.UPC_A);
              resultUPCA.putAllMetadata(result.metadata);
              return resultUPCA;
          }
        return result;
      } catch (FastException ignored) {
        // continue
      }
    }

    // Reached only after every reader has failed; the same static instance is thrown each time.
    throw PreallocatedException.INSTANCE;
  }

  @Override
  public final void reset() {
    for (UpcEanReader reader : readers) {
      reader.reset();
    }
  }
}
