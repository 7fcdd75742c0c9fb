/*
 * Rates a preview size against a wanted size and places it, in one of two modes fixed at
 * construction. Mode 0 scales the preview with scaleToCover, and every other mode uses scaleToFit.
 * computeScore returns 0 when the preview has no positive width or height, and otherwise a score
 * built from how closely the scaled size matches the wanted one. computeRect centres the scaled
 * preview on the wanted area, so a side that overflows gets a negative offset.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

public final class PreviewScaler extends PreviewStrategy {
    public final int mode;

    public PreviewScaler(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final float computeScore(Dimensions preview, Dimensions wanted) {
        switch (mode) {
            case 0:
                float score = 0.0f;
                if (preview.width > 0 && preview.height > 0) {
                    Dimensions scaled = preview.scaleToCover(wanted);
                    float widthRatio = scaled.width * 1.0F;
                    float f = widthRatio / preview.width;
                    // The penalty is the scale factor itself when it is 1 or less, and (1/f)^1.1
                    // when the preview is enlarged; for example, doubling gives about 0.47.
                    float penalty = f > 1.0F ? (float) Math.pow(1.0F / f, 1.1) : f;
                    float g = widthRatio / wanted.width;
                    int wantedHeight = wanted.height;
                    // By Java precedence this is penalty divided by the square of (height ratio
                    // plus width ratio) of scaled to wanted; when scaled equals wanted, the score
                    // is penalty/4.
                    return 1.0F / (scaled.height * 1.0F / wantedHeight + g) / (scaled.height * 1.0F / wantedHeight + g) * penalty;
                }

                return score;
            default:
                score = 0.0f;
                if (preview.width > 0 && preview.height > 0) {
                    Dimensions scaled = preview.scaleToFit(wanted);
                    float widthRatio = 1.0F * scaled.width;
                    float heightRatio = widthRatio / preview.width;
                    float penalty = heightRatio > 1.0F ? (float) Math.pow(1.0F / heightRatio, 1.1) : heightRatio;
                    float g = wanted.width * 1.0F / widthRatio;
                    int wantedHeight = wanted.height;
                    // This evaluates to penalty divided by the cube of (wanted/scaled height times
                    // wanted/scaled width); when scaled equals wanted, the score is the penalty
                    // itself.
                    return 1.0F / (1.0F * wantedHeight / scaled.height * g) / (1.0F * wantedHeight / scaled.height * g) / (1.0F * wantedHeight / scaled.height * g) * penalty;
                }

                return score;
        }
    }

    @Override
    public final Rect computeRect(Dimensions preview, Dimensions wanted) {
        switch (mode) {
            case 0: {
                Dimensions scaled = preview.scaleToCover(wanted);
                Log.i("M8", "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + wanted);
                int width = scaled.width;
                // Half of the overflow goes to each side: with scaled width 1200 and wanted width
                // 1000, left is 100, so the rect spans -100 to 1100.
                int left = (width - wanted.width) / 2;
                int height = scaled.height;
                int top = (height - wanted.height) / 2;
                return new Rect(-left, -top, width - left, height - top);
            }
            default: {
                Dimensions scaled = preview.scaleToFit(wanted);
                Log.i("M8", "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + wanted);
                int width = scaled.width;
                // This uses the same centring; with scaled width 800 and wanted width 1000, lefts
                // is -100, so the rect spans 100 to 900.
                int lefts = (width - wanted.width) / 2;
                int height = scaled.height;
                int top = (height - wanted.height) / 2;
                return new Rect(-lefts, -top, width - lefts, height - top);
            }

        }
    }
}
