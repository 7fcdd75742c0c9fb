/*
 * Base class for view lifecycle callbacks, with a shared list of weakly held listeners guarded by
 * listLock. Subclasses implement the abstract events, and removeListener prunes the list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class ViewCallbacks {
    /**
     * Entries are WeakReferences, so a listener can be collected without ever being removed;
     * removeListener holds listLock while iterating.
     */
    public static final WeakList listeners = new WeakList(0);
    public static final Object listLock = new Object();

    public abstract void onDestroy();

    public abstract boolean onKeyEvent(int i);

    public abstract void onModeChanged(int i);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onReset();

    public abstract void onTitleChanged(CharSequence charSequence);

    public abstract void onViewAttached(View view);

    public abstract void onViewUpdated(View view, ViewGroup.LayoutParams layoutParams);

    // Drops the given instance and any entries whose referent has been collected.
    public static void removeListener(ViewCallbacks callbacks) {
        synchronized (listLock) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ViewCallbacks viewCallbacks = (ViewCallbacks) ((WeakReference) it.next()).get();
                // Matching is by identity, so an equal but distinct instance stays in the list; a
                // null referent means the listener was collected.
                if (viewCallbacks == callbacks || viewCallbacks == null) {
                    it.remove();
                }
            }
        }
    }
}
