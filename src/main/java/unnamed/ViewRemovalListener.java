/*
 * Animation listener holding a parent ViewGroup, a child view and a callback object. When the
 * animation ends it posts a HideUiRunnable with code 5 to the parent. Start and repeat events are
 * ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class ViewRemovalListener implements Animation.AnimationListener {
    public final LazyProviderHolder callback;
    public final ViewGroup parent;
    public final View view;

    public ViewRemovalListener(ViewGroup viewGroup, View view, LazyProviderHolder lazyProviderHolder) {
        this.parent = viewGroup;
        this.view = view;
        this.callback = lazyProviderHolder;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Posting runs the runnable on a later pass of the parent's message queue, after this
        // callback has returned.
        this.parent.post(new HideUiRunnable(5, this));
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
