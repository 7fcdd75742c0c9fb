package unnamed;

import com.google.zxing.common.BitArray;

/**
 * One scanned row of modules, true for dark; the bits live in a ZXing BitArray.
 */
public final class BitRow {
    public final BitArray bits;
    public final int size;

    public BitRow(BitArray bits) {
        this.bits = bits;
        this.size = bits.getSize();
    }
}
