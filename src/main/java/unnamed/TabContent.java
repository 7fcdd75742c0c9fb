package unnamed;

import android.view.View;

/**
 * What a tab shows: the start page (TabSlot) or a web page (PuffinPage).
 */
public interface TabContent {
    View getView();

    void requestFocus();

    void setActive(boolean active);

    /** Shows url (a start page section for the start page). */
    void loadSection(String url);

    void reload();

    void setAllowRequestFocus(boolean allow);

    /** Saves a snapshot as the tab's thumbnail under requestId. */
    void captureSnapshot(int requestId);
}
