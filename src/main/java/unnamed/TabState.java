package unnamed;

import android.content.DialogInterface;

/**
 * The first-run dialogs (welcome, search-engine chooser, jury rating) that every browser window
 * shows while they are pending (BrowserAppController.tutorialState).
 */
public final class TabState {
    public boolean welcomePending;
    public DialogInterface.OnDismissListener welcomeCallback;
    public boolean searchEngineDialogPending;
    public DialogInterface.OnDismissListener searchEngineCallback;
    public boolean juryPending;
    public DialogInterface.OnDismissListener juryCallback;
}
