/*
 * When the view is attached to a window, calls k() on the held fragment object. It then calls
 * completeAll on the ContainerEffects for the parent of its c object's K field, passing the owner
 * fragment manager's B() result. Detaching does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class FragmentAttachListener implements View.OnAttachStateChangeListener {
    public final androidx.fragment.app.j fragment;
    public final FragmentInflaterFactory owner;

    @Override
    public void onViewDetachedFromWindow(View view) {
    }

    public FragmentAttachListener(FragmentInflaterFactory owner, androidx.fragment.app.j fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        androidx.fragment.app.j stateManager = this.fragment;
        androidx.fragment.app.b attached = stateManager.c;
        stateManager.k();
        ContainerEffects.forContainer((ViewGroup) attached.K.getParent(), this.owner.fragmentManager.B()).completeAll();
    }
}
