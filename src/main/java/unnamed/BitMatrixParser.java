/*
 * Reads the format and version information from a bit grid whose height is 17 plus a multiple of
 * 4, as in QR codes, and caches each result. readFormatInformation builds two 15-bit copies of the
 * format bits and readVersion builds two 18-bit copies of the version bits. Both read through
 * copyBit, which honours the mirror flag. remask uses the cached format to flip the data-mask
 * pattern across the grid, so readFormatInformation must succeed first. Rejected sizes and
 * unreadable format or version bits are reported by throwing ParseExceptions.instance().
 */
package unnamed;

public final class BitMatrixParser {
    /**
     * Result cache for readFormatInformation; remask does nothing while it is null.
     */
    public FormatInformation formatInfo;
    public final BitMatrix matrix;
    /**
     * When true, copyBit swaps its two coordinates, so both read methods see the grid transposed;
     * changing it does not clear formatInfo or version.
     */
    public boolean mirror;
    /**
     * Cache for readVersion; only versions above 6 are stored, since smaller ones come from the
     * height alone.
     */
    public Version version;

    /**
     * Accepts heights of at least 21 whose value mod 4 is 1. For example, 25 passes because 25 & 3
     * is 1, while 23 (23 & 3 = 3) and 17 (too small) throw. Only the height is checked.
     */
    public BitMatrixParser(BitMatrix bitMatrix) {
        int i = bitMatrix.height;
        if (i < 21 || (i & 3) != 1) {
            // sneakyThrow never returns; the throw in front only lets the compiler see that
            // control stops here, and the same pattern is used at each failure below.
            throw sneakyThrow(ParseExceptions.instance());
        }
        this.matrix = bitMatrix;
    }

    /**
     * Returns the cached result when present. Otherwise it builds two 15-bit words from the grid
     * and decodes them, first as read and then with the mask value XORed in.
     */
    public FormatInformation readFormatInformation() {
        FormatInformation formatInformation = this.formatInfo;
        if (formatInformation != null) {
            return formatInformation;
        }
        // First copy, most significant bit first: six bits at (0..5, 8), then (7, 8), (8, 8) and
        // (8, 7), then six bits from (8, 5) down to (8, 0), which gives 6 + 3 + 6 = 15 bits.
        int leftBits = 0;
        for (int i = 0; i < 6; i++) {
            leftBits = copyBit(i, 8, leftBits);
        }
        int formatBits1 = copyBit(8, 7, copyBit(8, 8, copyBit(7, 8, leftBits)));
        for (int i2 = 5; i2 >= 0; i2--) {
            formatBits1 = copyBit(8, i2, formatBits1);
        }
        BitMatrix bitMatrix = this.matrix;
        int i3 = bitMatrix.height;
        int i4 = i3 - 7;
        int i5 = i3 - 1;
        int formatBits2 = 0;
        // The second copy takes 7 bits from height-1 down to height-7, then 8 bits from height-8 up
        // to height-1.
        for (int i6 = i5; i6 >= i4; i6--) {
            formatBits2 = copyBit(8, i6, formatBits2);
        }
        for (int i7 = i3 - 8; i7 < i3; i7++) {
            formatBits2 = copyBit(i7, 8, formatBits2);
        }
        formatInformation = FormatInformation.decodeFormatInformation(formatBits1, formatBits2);
        if (formatInformation == null) {
            // Try again with the format mask removed
            formatInformation = FormatInformation.decodeFormatInformation(formatBits1 ^ 21522, formatBits2 ^ 21522);
        }
        // Stored before the null check, so a failed read leaves the cache null and a later call,
        // for example with mirror changed, reads the grid again.
        this.formatInfo = formatInformation;
        if (formatInformation == null) {
            throw sneakyThrow(ParseExceptions.instance());
        }
        return formatInformation;
    }

    /**
     * For height 45, (45 - 17) / 4 = 7, so the bits are read from the grid, and a decoded version
     * 7 is accepted because 7 * 4 + 17 = 45.
     */
    public Version readVersion() {
        Version cached = this.version;
        if (cached != null) {
            return cached;
        }
        BitMatrix bitMatrix = this.matrix;
        int i = bitMatrix.height;
        int i2 = (i - 17) / 4;
        // Heights 21 to 41 map to versions 1 to 6, for example 41 gives (41 - 17) / 4 = 6; this
        // result is returned without being cached.
        if (i2 <= 6) {
            return Version.getVersionForNumber(i2);
        }
        int i3 = i - 11;
        int versionBits1 = 0;
        // Reads 18 bits from a 6 by 3 block at height-11 to height-9; the fallback reads the same
        // block transposed.
        for (int i4 = 5; i4 >= 0; i4--) {
            for (int i5 = i - 9; i5 >= i3; i5--) {
                versionBits1 = copyBit(i5, i4, versionBits1);
            }
        }
        // A decoded version is used only if its size formula gives back this exact height.
        Version version1 = Version.decodeVersionInformation(versionBits1);
        if (version1 != null && version1.versionNumber * 4 + 17 == i) {
            this.version = version1;
            return version1;
        }
        // Fallback: the same 6 by 3 block with the coordinates swapped; the read is reported as
        // failed only if this copy also fails to match.
        int versionBits2 = 0;
        for (int i6 = 5; i6 >= 0; i6--) {
            for (int i7 = i - 9; i7 >= i3; i7--) {
                versionBits2 = copyBit(i6, i7, versionBits2);
            }
        }
        Version version2 = Version.decodeVersionInformation(versionBits2);
        if (version2 == null || version2.versionNumber * 4 + 17 != i) {
            throw sneakyThrow(ParseExceptions.instance());
        }
        this.version = version2;
        return version2;
    }

    /**
     * Shifts the bits left and sets the low bit when matrix.get is true, e.g. 0b101 becomes 0b1011;
     * mirror swaps the coordinates.
     */
    public final int copyBit(int i, int i2, int i3) {
        return ((this.mirror ? this.matrix.get(i2, i) : this.matrix.get(i, i2)) ? 1 : 0) | (i3 << 1);
    }

    /**
     * Does nothing until readFormatInformation has stored a result. Otherwise it tests every
     * position of the height by height square against the mask chosen by the format's dataMask and
     * flips the matching bits.
     */
    public final void remask() {
        if (this.formatInfo == null) {
            return;
        }
        int mask = ConstantUtils.copyPrefix(8)[this.formatInfo.dataMask];
        BitMatrix bitMatrix = this.matrix;
        int i = bitMatrix.height;
        for (int i2 = 0; i2 < i; i2++) {
            for (int i3 = 0; i3 < i; i3++) {
                // The test takes (i2, i3), but matrix.flip receives them swapped.
                if (ConstantUtils.matchesPattern(mask, i2, i3)) {
                    bitMatrix.flip(i3, i2);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
