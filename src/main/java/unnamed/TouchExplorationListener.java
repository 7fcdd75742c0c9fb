package unnamed;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

/**
 * Told when touch exploration is switched on or off.
 */
public interface TouchExplorationListener extends AccessibilityManagerCompat.TouchExplorationStateChangeListener {
}
