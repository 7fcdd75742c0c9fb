/*
 * Scales each page vertically by the factor scaleFor derives from its position value.
 */
package unnamed;

import android.view.View;

public final class ScaleYPageTransformer extends ScalingPageTransformer {
    @Override
    public final void transformPage(View view, float f) {
        view.setScaleY(scaleFor(f));
    }
}
