package unnamed;

import com.fenvoro.tab.Tab;

/** Posted when a tab joins the window. */
public final class TabAddedEvent {
    public final Tab tab;

    public TabAddedEvent(Tab tab) {
        this.tab = tab;
    }
}
