package unnamed;

import android.graphics.Typeface;

/**
 * A text appearance's font: the style to apply to the fetched typeface, the result, and whether
 * the fetch has finished.
 */
public final class TextStyleState {
    public final int style;
    public Typeface typeface;
    public boolean fontLoaded;

    public TextStyleState(int style) {
        this.style = style;
    }
}
