/*
 * Pairs a WindowInsetsCompat with the platform WindowInsets it wraps. Concrete subclasses
 * implement, against those insets, operations that produce inset copies, set stable insets and
 * read gesture and tappable-element insets.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * The part of WindowInsetsCompat that reads the platform's WindowInsets, one subclass per API
 * level.
 */
public abstract class InsetsPlatformImpl {
    public final WindowInsetsCompat host;
    public final WindowInsets platformInsets;

    /**
     * Both references are final, so a subclass reads the same platform insets for its whole life.
     */
    protected InsetsPlatformImpl(WindowInsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    /**
     * Returns a WindowInsetsCompat built from the given four side amounts; each subclass decides
     * how.
     */
    public abstract WindowInsetsCompat inset(int left, int top, int right, int bottom);

    public abstract void setStableInsets(Insets stableInsets);

    public abstract Insets getSystemGestureInsets();

    public abstract Insets getMandatorySystemGestureInsets();

    public abstract Insets getTappableElementInsets();
}
