package unnamed;

import com.fenvoro.tab.Tab;

/**
 * The foreground tab's page started loading a URL.
 */
public final class TabStateEvent {
    public Tab tab;
}
