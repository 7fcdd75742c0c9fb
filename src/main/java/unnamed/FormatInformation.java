package unnamed;

/**
 * QR format information: 5 data bits (error correction level and data mask) in a masked BCH(15,5)
 * code word.
 */
public final class FormatInformation {
    public final int dataMask;

    private FormatInformation(int formatInfo) {
        this.dataMask = formatInfo & 7;
    }

    /**
     * Finds the code word nearest to either read copy; null when more than 3 bits differ.
     */
    public static FormatInformation decodeFormatInformation(int maskedBits1, int maskedBits2) {
        int best = 0;
        int bestDifference = Integer.MAX_VALUE;
        for (int data = 0; data < 32; data++) {
            int code = (bchCode(data, 10, 0x537) ^ 0x5412);
            int difference = Math.min(Integer.bitCount(maskedBits1 ^ code), Integer.bitCount(maskedBits2 ^ code));
            if (difference < bestDifference) {
                best = data;
                bestDifference = difference;
            }
        }
        return bestDifference <= 3 ? new FormatInformation(best) : null;
    }

    // data followed by the remainder of data * 2^checkBits divided by the generator polynomial
    static int bchCode(int data, int checkBits, int generator) {
        int code = data << checkBits;
        int remainder = code;
        for (int bit = 31 - Integer.numberOfLeadingZeros(remainder); bit >= checkBits; bit--) {
            if ((remainder >> bit & 1) != 0) {
                remainder ^= generator << (bit - checkBits);
            }
        }
        return code | remainder;
    }
}
