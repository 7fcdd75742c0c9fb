/*
 * Wraps a platform WindowInsets and answers the system-gesture, mandatory-gesture and
 * tappable-element inset queries from it. Each getter converts the platform Insets to the compat
 * Insets type on its first call and caches the result in a public field. inset() does not change
 * this object: it wraps the platform's own inset copy in a new WindowInsetsCompat. setStableInsets
 * accepts a value but stores nothing.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * API 29 implementation of {@code WindowInsetsCompat}.
 */
public class InsetsApi29Impl extends InsetsPlatformImpl {

    /**
     * Each cache field stays null until its getter runs, and later getter calls return that same
     * object. Because the fields are public, setting one back to null makes the next getter call
     * query the platform again.
     */
    public Insets mSystemGestureInsets = null;
    public Insets mMandatoryGestureInsets = null;
    public Insets mTappableElementInsets = null;

    public InsetsApi29Impl(WindowInsetsCompat insets, WindowInsets platformInsets) {
        super(insets, platformInsets);
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // The platform inset call returns a new WindowInsets, so the current wrapper and its
        // cached values stay as they were.
        return WindowInsetsCompat.toWindowInsetsCompat(
                platformInsets.inset(left, top, right, bottom));
    }

    @Override
    public void setStableInsets(Insets stableInsets) {
    }

    @Override
    public Insets getSystemGestureInsets() {
        // Null marks a value that has not been computed yet, so the platform is asked once per
        // instance unless the field is cleared.
        if (mSystemGestureInsets == null) {
            mSystemGestureInsets =
                    Insets.toCompatInsets(platformInsets.getSystemGestureInsets());
        }
        return mSystemGestureInsets;
    }

    @Override
    public Insets getMandatorySystemGestureInsets() {
        if (mMandatoryGestureInsets == null) {
            mMandatoryGestureInsets =
                    Insets.toCompatInsets(platformInsets.getMandatorySystemGestureInsets());
        }
        return mMandatoryGestureInsets;
    }

    @Override
    public Insets getTappableElementInsets() {
        if (mTappableElementInsets == null) {
            mTappableElementInsets =
                    Insets.toCompatInsets(platformInsets.getTappableElementInsets());
        }
        return mTappableElementInsets;
    }
}
