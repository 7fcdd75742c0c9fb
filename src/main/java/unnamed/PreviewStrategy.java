package unnamed;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.PreviewScalingStrategy;

/**
 * Scores the camera's preview sizes against the wanted view size and places the chosen one; the
 * barcode camera's PreviewScalingStrategy picks the best size by the score.
 */
public abstract class PreviewStrategy extends PreviewScalingStrategy {
    public abstract float computeScore(Dimensions preview, Dimensions wanted);

    public abstract Rect computeRect(Dimensions preview, Dimensions wanted);

    @Override
    protected float getScore(Size preview, Size wanted) {
        return computeScore(Dimensions.of(preview), Dimensions.of(wanted));
    }

    @Override
    public Rect scalePreview(Size preview, Size wanted) {
        return computeRect(Dimensions.of(preview), Dimensions.of(wanted));
    }
}
