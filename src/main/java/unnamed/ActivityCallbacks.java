package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * An activity that follows its fragment back stack (added with addOnBackStackChangedListener).
 */
public interface ActivityCallbacks extends FragmentManager.OnBackStackChangedListener {
}
