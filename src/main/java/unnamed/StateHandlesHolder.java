package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The saved-state handles of a view-model store owner, by key.
 */
public final class StateHandlesHolder extends ViewModel {
    public final Map<String, SavedStateHandle> handles = new LinkedHashMap<>();
}
