/*
 * Applies a computed value to a view: mode 0 sets rotationY and any other mode sets translationZ,
 * both from the base class's computeValue. applyTransform returns the inherited animating flag.
 */
package unnamed;

import android.view.View;

public final class ViewTransformer extends TransformerBase {
    public final int mode;

    public ViewTransformer(int i) {
        this.mode = i;
    }

    @Override // unnamed.TransformerBase
    public final boolean applyTransform(float f, long j, ViewState viewState, View view) {
        int i = this.mode;
        if (i == 0) {
            view.setRotationY(computeValue(f, j, viewState, view));
        } else {
            view.setTranslationZ(computeValue(f, j, viewState, view));
        }
        return animating;
    }
}
