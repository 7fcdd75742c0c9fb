/*
 * Holds one decoded barcode: its text, raw bytes, result points, format and a metadata map. The
 * second constructor copies all of these out of a zxing Result, so later code need not keep the
 * Result.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

public final class BarcodeResult {
    public final String text;
    public final byte[] rawBytes;
    public final ResultPoint[] points;
    public final BarcodeFormat format;
    /**
     * Filled through putAllMetadata, where a repeated key overwrites the earlier value.
     */
    public final Map<ResultMetadataType, Object> metadata = new EnumMap<>(ResultMetadataType.class);

    public BarcodeResult(String text, byte[] rawBytes, ResultPoint[] points, BarcodeFormat format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.points = points;
        this.format = format;
    }

    public BarcodeResult(Result result) {
        this(result.getText(), result.getRawBytes(), result.getResultPoints(), result.getBarcodeFormat());
        putAllMetadata(result.getResultMetadata());
    }

    public void putAllMetadata(Map<ResultMetadataType, Object> more) {
        // A Result without metadata may give null here, which is skipped rather than merged.
        if (more != null) {
            metadata.putAll(more);
        }
    }
}
