package unnamed;

import java.util.Map;

/**
 * Decodes a one-dimensional barcode from a single row.
 */
public abstract class BarcodeRowReader {
    public abstract BarcodeResult decodeRow(int rowNumber, BitRow row, Map hints) throws PreallocatedException;

    public abstract void reset();
}
