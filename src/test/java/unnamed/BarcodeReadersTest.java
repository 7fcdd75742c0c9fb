/*
 * Feeds hand-built module patterns to the barcode decoding classes and checks what they read. The
 * helpers row and bin turn text and integers into BitRow input. Separate tests cover QR format and
 * version reading with mask removal, UPC/EAN guard search and format reporting, two expanded-code
 * field decoders, and WhiteBalanceHistogram's balance test and count rounding.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class BarcodeReadersTest {
    /**
     * Builds a BitRow with one bit per character, setting the bit wherever the character is '1'.
     */
    static BitRow row(String modules) {
        BitArray bits = new BitArray(modules.length());
        for (int i = 0; i < modules.length(); i++) {
            if (modules.charAt(i) == '1') {
                bits.set(i);
            }
        }
        return new BitRow(bits);
    }

    /**
     * Writes value as a bits-long binary string, most significant bit first, e.g. bin(12, 10)
     * gives 0000001100.
     */
    static String bin(int value, int bits) {
        StringBuilder sb = new StringBuilder();
        for (int i = bits - 1; i >= 0; i--) {
            sb.append(value >> i & 1);
        }
        return sb.toString();
    }

    @Test
    public void qrParserReadsFormatVersionAndRemovesTheMask() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Fixing version 7 gives the symbol the version information blocks that readVersion
        // decodes.
        hints.put(EncodeHintType.QR_VERSION, 7);
        QRCode code = Encoder.encode("HELLO", ErrorCorrectionLevel.M, hints);
        ByteMatrix modules = code.getMatrix();
        // Copies the encoder's byte matrix into a zxing BitMatrix, setting each module whose value
        // is 1.
        com.google.zxing.common.BitMatrix bits = new com.google.zxing.common.BitMatrix(modules.getWidth());
        for (int y = 0; y < modules.getHeight(); y++) {
            for (int x = 0; x < modules.getWidth(); x++) {
                if (modules.get(x, y) == 1) {
                    bits.set(x, y);
                }
            }
        }
        // remask flips modules in bits itself, so a copy keeps the masked state for comparison.
        com.google.zxing.common.BitMatrix masked = bits.clone();
        BitMatrixParser parser = new BitMatrixParser(new BitMatrix(bits));
        assertEquals(code.getMaskPattern(), parser.readFormatInformation().dataMask);
        assertEquals(7, parser.readVersion().versionNumber);
        parser.remask();
        // ConstantUtils numbers its patterns one above the QR mask index.
        int variant = code.getMaskPattern() + 1;
        // Version 7 is 17 + 4 × 7 = 45 modules wide, so every module is compared.
        for (int y = 0; y < 45; y++) {
            for (int x = 0; x < 45; x++) {
                assertEquals(masked.get(x, y) ^ ConstantUtils.matchesPattern(variant, y, x), bits.get(x, y));
            }
        }
        // A 22-module matrix is not 17 plus a multiple of 4, and the constructor throws
        // FormatException.
        assertThrows(FormatException.class, () -> new BitMatrixParser(new BitMatrix(new com.google.zxing.common.BitMatrix(22))));
    }

    @Test
    public void upcEanReaderFindsTheGuardAndReportsUpcAForLeadingZero() throws Exception {
        // Ten light modules on each side give the reader quiet zones around the guards.
        StringBuilder modules = new StringBuilder("0000000000");
        for (boolean dark : new EAN13Writer().encode("0012345678905")) {
            modules.append(dark ? '1' : '0');
        }
        BitRow ean = row(modules.append("0000000000").toString());
        // Without hints, an EAN-13 with a leading 0 comes back as UPC-A with that 0 dropped.
        BarcodeResult upc = new UpcEanMultiReader(null).decodeRow(3, ean, null);
        assertEquals(BarcodeFormat.UPC_A, upc.format);
        assertEquals("012345678905", upc.text);

        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Allowing only EAN-13 keeps the full 13-digit text and the EAN_13 format.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.EAN_13));
        BarcodeResult result = new UpcEanMultiReader(hints).decodeRow(3, ean, hints);
        assertEquals(BarcodeFormat.EAN_13, result.format);
        assertEquals("0012345678905", result.text);
        // A lone run of three dark modules forms no valid guard, so decoding throws.
        assertThrows(PreallocatedException.class, () -> new UpcEanMultiReader(null).decodeRow(0, row("0000011100000"), null));
    }

    @Test
    public void expandedDecodersParseGtinPriceAndFields() throws Exception {
        // Twelve GTIN digits packed as four 10-bit groups of three: 012, 345, 678, 901.
        String gtin = bin(12, 10) + bin(345, 10) + bin(678, 10) + bin(901, 10);
        // price "1234" in the numeric encodation: 7 bits hold 11 * d1 + d2 + 8
        BitRow price = row("001101" + "00" + gtin + bin(2, 2) + bin(978, 10) + bin(21, 7) + bin(45, 7));
        // The decoder prefixes the twelve digits with 9 and adds the check digit 5.
        assertEquals("(01)90123456789015(3932)9781234", new Gs1Prefix393Decoder(price).parseInformation());
        // A row holding only the 40 GTIN bits lacks the rest of the layout and throws.
        assertThrows(PreallocatedException.class, () -> new Gs1Prefix393Decoder(row(gtin)).parseInformation());

        // 19 = 11 × 1 + 0 + 8 gives 10, read as AI (10), and 21 gives the value 12.
        assertEquals("(10)12", new TextDescriptor(row("00000" + bin(19, 7) + bin(21, 7))).parseInformation());
    }

    @Test
    public void histogramBalanceAndRounding() {
        assertTrue(WhiteBalanceHistogram.isBalanced(new int[] {50, 45, 10, 10}));
        assertFalse(WhiteBalanceHistogram.isBalanced(new int[] {50, 50, 1, 20}));
        assertFalse(WhiteBalanceHistogram.isBalanced(new int[] {40, 40, 20, 20}));
        int[] counts = {3, 3, 3};
        // The extra unit goes to index 1, the first of the two 0.5 fractions, making 3, 4, 3.
        WhiteBalanceHistogram.incrementHighest(counts, new float[] {0.1f, 0.5f, 0.5f});
        // The unit is taken from index 2, whose fraction 0.1 is lowest, giving 3, 4, 2.
        WhiteBalanceHistogram.decrementLowest(counts, new float[] {0.3f, 0.2f, 0.1f});
        assertArrayEquals(new int[] {3, 4, 2}, counts);
    }
}
