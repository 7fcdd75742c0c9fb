/*
 * Looks for a view to receive an unhandled key event among the views recorded in
 * keyListenersByView. The search is depth-first: children are tried from the last index to the
 * first, and a match deeper in the tree wins over its ancestors. A view that is not a key in the
 * map is skipped along with everything under it. The map holds its keys weakly, so entries
 * disappear once their views are collected.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.puffinCloudBrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyEventManager {
    public static final ArrayList EMPTY = new ArrayList();
    public WeakHashMap keyListenersByView;
    public WeakReference rootView;
    public SparseArray tags;

    public final View findUnhandledKeyTarget(View view) {
        WeakHashMap weakHashMap = this.keyListenersByView;
        // A null map means nothing has been registered, so every search returns null.
        if (weakHashMap == null || !weakHashMap.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                View target = findUnhandledKeyTarget(viewGroup.getChildAt(childCount));
                if (target != null) {
                    return target;
                }
            }
        }
        ArrayList arrayList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
        if (arrayList != null) {
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                ConstantUtils.checkNotNull(arrayList.get(size));
                throw null;
            }
        }
        return null;
    }
}
