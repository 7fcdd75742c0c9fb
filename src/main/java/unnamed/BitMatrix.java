package unnamed;

/**
 * A square module grid read by BitMatrixParser; the bits live in a ZXing BitMatrix.
 */
public final class BitMatrix {
    public final com.google.zxing.common.BitMatrix bits;
    // side length
    public final int height;

    public BitMatrix(com.google.zxing.common.BitMatrix bits) {
        this.bits = bits;
        this.height = bits.getHeight();
    }

    // flips the module at column x, row y
    public void flip(int x, int y) {
        bits.flip(x, y);
    }

    public boolean get(int x, int y) {
        return bits.get(x, y);
    }
}
