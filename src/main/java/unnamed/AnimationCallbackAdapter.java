/*
 * Wraps an Animatable2Compat callback so it can be registered as a platform Animatable2 callback,
 * passing each start and end event on with the same drawable.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    /**
     * Receives both forwarded events; a null value fails on the first event.
     */
    public final Animatable2Compat.AnimationCallback mCallback;

    public AnimationCallbackAdapter(Animatable2Compat.AnimationCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.mCallback.onAnimationStart(drawable);
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.mCallback.onAnimationEnd(drawable);
    }
}
