package unnamed;

import android.graphics.Typeface;

public final class FontCallbackAdapter extends DrawableUtils {

    public final TextStyleState styleHolder;

    public final StringUtils listener;

    public FontCallbackAdapter(TextStyleState textStyleState, StringUtils stringUtils) {
        this.styleHolder = textStyleState;
        this.listener = stringUtils;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextStyleState textStyleState = this.styleHolder;
        // Applies the stored style to the fetched typeface before passing it on.
        textStyleState.typeface = Typeface.create(typeface, textStyleState.style);
        this.styleHolder.fontLoaded = true;
        this.listener.applyTypeface(this.styleHolder.typeface, false);
    }

    @Override
    public final void onFontRequestFailed(int i) {
        // Set on failure too, so fontLoaded means the request finished, not that it succeeded.
        this.styleHolder.fontLoaded = true;
        this.listener.onTypefaceFailed(i);
    }
}
