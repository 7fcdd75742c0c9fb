package unnamed;

import android.view.WindowInsets;

/**
 * API 29 implementation of {@code WindowInsetsWrapper}.
 */
public class InsetsApi29Impl extends InsetsPlatformImpl {

    /**
     * Each value is built from the platform insets on first use and then reused. Null means not
     * yet computed.
     */
    public EdgeInsets mSystemGestureInsets = null;
    public EdgeInsets mMandatoryGestureInsets = null;
    public EdgeInsets mTappableElementInsets = null;

    public InsetsApi29Impl(WindowInsetsWrapper insets, WindowInsets platformInsets) {
        super(insets, platformInsets);
    }

    @Override
    public WindowInsetsWrapper inset(int left, int top, int right, int bottom) {
        return WindowInsetsWrapper.toWrapper(null,
                platformInsets.inset(left, top, right, bottom));
    }

    /**
     * Stable insets passed here are not stored.
     */
    @Override
    public void setStableInsets(EdgeInsets stableInsets) {
    }

    @Override
    public EdgeInsets getSystemGestureInsets() {
        if (mSystemGestureInsets == null) {
            mSystemGestureInsets =
                    EdgeInsets.fromPlatform(platformInsets.getSystemGestureInsets());
        }
        return mSystemGestureInsets;
    }

    @Override
    public EdgeInsets getMandatorySystemGestureInsets() {
        if (mMandatoryGestureInsets == null) {
            mMandatoryGestureInsets =
                    EdgeInsets.fromPlatform(platformInsets.getMandatorySystemGestureInsets());
        }
        return mMandatoryGestureInsets;
    }

    @Override
    public EdgeInsets getTappableElementInsets() {
        if (mTappableElementInsets == null) {
            mTappableElementInsets =
                    EdgeInsets.fromPlatform(platformInsets.getTappableElementInsets());
        }
        return mTappableElementInsets;
    }
}
