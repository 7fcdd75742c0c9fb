/*
 * Supplies a Bundle to a SavedStateRegistry when state is saved. saveState copies restoredState,
 * if any, into a fresh bundle and then consults the handles held by the value viewModelProvider
 * yields. It clears restored before returning the bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import java.util.Iterator;
import java.util.Map;

public final class SavedStateBundleProvider implements SavedStateRegistry.SavedStateProvider {
    public final SavedStateRegistry savedStateRegistry;
    public boolean restored;
    public Bundle restoredState;
    public final WindowComponentHolder viewModelProvider;

    public SavedStateBundleProvider(SavedStateRegistry registry, ViewModelStoreOwner owner) {
        this.savedStateRegistry = registry;
        // The holder is built around an ActivityEmbeddingCheck over the owner; getValue on it
        // yields the StateHandlesHolder that saveState reads.
        ActivityEmbeddingCheck activityEmbeddingCheck = new ActivityEmbeddingCheck(1, owner);
        this.viewModelProvider = new WindowComponentHolder(activityEmbeddingCheck);
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        Bundle bundle2 = this.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        Iterator iterator = ((StateHandlesHolder) this.viewModelProvider.getValue()).handles.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String str = (String) entry.getKey();
            ConstantUtils.checkCast(entry.getValue());
            // Any registered handle ends in a NullPointerException.
            throw null;
        }
        // restored is reset on each save that reaches this point.
        this.restored = false;
        return bundle;
    }
}
