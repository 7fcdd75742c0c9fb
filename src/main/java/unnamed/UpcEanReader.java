package unnamed;

import com.google.zxing.ReaderException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.UPCEANReader;

import java.util.Map;

/**
 * One UPC/EAN format; ZXing's reader of that format decodes the digits after the start guard.
 */
public abstract class UpcEanReader {
    public final UPCEANReader reader;

    protected UpcEanReader(UPCEANReader reader) {
        this.reader = reader;
    }

    /**
     * Finds the first bar-space-bar guard of even widths (each under twice another) that has a
     * light quiet zone at least as wide before it; returns {start, end}.
     */
    public static int[] findStartGuardPattern(BitRow row) throws PreallocatedException {
        BitArray bits = row.bits;
        for (int start = bits.getNextSet(0); start < row.size; start = bits.getNextSet(bits.getNextUnset(start))) {
            int space = bits.getNextUnset(start);
            int bar = bits.getNextSet(space);
            int end = bits.getNextUnset(bar);
            int min = Math.min(space - start, Math.min(bar - space, end - bar));
            int max = Math.max(space - start, Math.max(bar - space, end - bar));
            int quietStart = start - (end - start);
            if (bar < row.size && max < 2 * min && quietStart >= 0 && bits.isRange(quietStart, start, false)) {
                return new int[] {start, end};
            }
        }
        throw PreallocatedException.INSTANCE;
    }

    public BarcodeResult decodeRow(int rowNumber, BitRow row, int[] startGuardRange, Map hints) throws FastException {
        try {
            return new BarcodeResult(reader.decodeRow(rowNumber, row.bits, startGuardRange, hints));
        } catch (ReaderException e) {
            throw new InvalidFormatException(e);
        }
    }

    public void reset() {
        reader.reset();
    }
}
