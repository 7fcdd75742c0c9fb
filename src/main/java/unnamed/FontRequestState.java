package unnamed;

import android.graphics.Typeface;

/**
 * A text view's font request: the style to set the font with, whether a font still being fetched
 * should be applied when it arrives, and the font once it has.
 */
public final class FontRequestState {
    public int fontStyle;
    public boolean applyAsyncFont;
    public Typeface loadedTypeface;
}
