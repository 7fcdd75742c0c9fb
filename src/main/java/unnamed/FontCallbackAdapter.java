/*
 * Bridges a ResourcesCompat font load to a TextAppearanceFontCallback and writes the outcome into
 * the shared TextStyleState. Both success and failure set fontLoaded, so the state counts as
 * settled either way.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontCallbackAdapter extends ResourcesCompat.FontCallback {

    public final TextStyleState styleHolder;

    public final TextAppearanceFontCallback listener;

    public FontCallbackAdapter(TextStyleState textStyleState, TextAppearanceFontCallback stringUtils) {
        this.styleHolder = textStyleState;
        this.listener = stringUtils;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextStyleState textStyleState = this.styleHolder;
        // Applies the state's stored style to the retrieved typeface before it is saved and
        // forwarded.
        textStyleState.typeface = Typeface.create(typeface, textStyleState.style);
        this.styleHolder.fontLoaded = true;
        this.listener.onFontRetrieved(this.styleHolder.typeface, false);
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        this.styleHolder.fontLoaded = true;
        this.listener.onFontRetrievalFailed(i);
    }
}
