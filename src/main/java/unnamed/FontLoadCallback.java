/*
 * Receives an asynchronously loaded font and applies it to a weakly held text view. On API 28 and
 * above, when weight is not -1, the typeface is rebuilt with that weight, and italic comes from
 * style bit 2. The result is stored on the request and set on the view only while applyAsyncFont
 * is true.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class FontLoadCallback extends ResourcesCompat.FontCallback {
    public final FontRequestState request;
    public final int weight;
    public final int style;
    /**
     * A cleared reference means the view is gone, and applying is skipped.
     */
    public final WeakReference textViewRef;

    public FontLoadCallback(FontRequestState request, int weight, int style, WeakReference textViewRef) {
        this.request = request;
        this.weight = weight;
        this.style = style;
        this.textViewRef = textViewRef;
    }

    /**
     * A failed load changes nothing, so the view keeps whatever typeface it already has.
     */
    @Override
    public final void onFontRetrievalFailed(int result) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        int weight;
        if (Build.VERSION.SDK_INT >= 28 && (weight = this.weight) != -1) {
            typeface = TypefaceUtils.withWeight(typeface, weight, (this.style & 2) != 0);
        }
        FontRequestState state = this.request;
        if (state.applyAsyncFont) {
            state.loadedTypeface = typeface;
            TextView textView = (TextView) this.textViewRef.get();
            if (textView != null) {
                WeakHashMap viewMap = ViewCompatRegistry.viewMap;
                // An attached view gets the typeface through a posted task. A detached one is set
                // directly.
                if (ViewAttachCompat.isAttachedToWindow(textView)) {
                    textView.post(new ResultDeliveryTask(textView, typeface, state.fontStyle));
                } else {
                    textView.setTypeface(typeface, state.fontStyle);
                }
            }
        }
    }
}
