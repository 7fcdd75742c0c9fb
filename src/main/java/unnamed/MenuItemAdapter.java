/*
 * Feeds a RecyclerView with ToolbarMenuItem rows and turns taps into bus events. The constructor
 * captures the active page's routing id once, so later checks and PRINT act on that page even if
 * another tab becomes active. Rows bind through isChecked, which reads live state from the page,
 * the main view, native settings or preferences. onItemClicked flips check boxes, expands or
 * collapses the CONTROL_ITEMS block in place after CONTROLS, or dismisses the menu and posts the
 * item's event. The main view is held weakly, so its checks read false once it is gone.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The rows of the sliding menu and of the debug settings, one per ToolbarMenuItem. A plain item
 * (flag 0x01) runs its command and closes the menu; a checkable one (0x02) shows its state in a
 * check box that CheckedChangeListener acts on; CONTROLS (0x04) shows or hides its sub-items.
 */
public final class MenuItemAdapter extends RecyclerView.Adapter<MenuItemHolder> {
    /**
     * Sub-items inserted right after CONTROLS when it opens; onItemClicked checks for the first
     * entry to tell whether the block is currently shown.
     */
    public static final ToolbarMenuItem[] CONTROL_ITEMS = {ToolbarMenuItem.MOUSE, ToolbarMenuItem.KEYBOARD, ToolbarMenuItem.GAMEPAD, ToolbarMenuItem.MIRROR_CAMERA};

    public final Activity activity;
    public final TabManager tabManager;
    /**
     * Weak, so the adapter does not keep the main view alive; isChecked treats a cleared reference
     * as unchecked.
     */
    public final WeakReference<MainView> mainViewRef;
    public final EventBus dispatcher;
    /** The routing id (as TabManager.findPageById takes it) of the page active when the menu opened, 0 for none. */
    public final int pageId;
    public final ArrayList<ToolbarMenuItem> items = new ArrayList<>();

    public MenuItemAdapter(Activity activity, TabManager tabManager, MainView mainView) {
        this.activity = activity;
        this.tabManager = tabManager;
        this.mainViewRef = new WeakReference<>(mainView);
        this.dispatcher = EventBus.get(activity);
        // With no tab manager or no active page, pageId is 0, and page-dependent rows read as
        // unchecked.
        PuffinPage page = tabManager != null ? DrawableUtils.getActivePage(new WeakReference<>(tabManager)) : null;
        this.pageId = page != null ? page.gri() : 0;
    }

    public final void addItem(ToolbarMenuItem item) {
        items.add(item);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 inflates the divider layout and is never bound; every other item uses type 1.
        return items.get(position) == ToolbarMenuItem.DIVIDER ? 0 : 1;
    }

    @Override
    public final MenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.item_menu_divider : R.layout.item_menu, parent, false);
        return new MenuItemHolder(view, this);
    }

    @Override
    public final void onBindViewHolder(MenuItemHolder holder, int position) {
        ToolbarMenuItem item = items.get(position);
        if (item != ToolbarMenuItem.DIVIDER) {
            // Only checkable items (flag 0x02) query isChecked; the others bind unchecked, and
            // bind hides their check box.
            holder.bind(item, (item.flags & 0x02) != 0 && isChecked(item));
        }
    }

    public final boolean isChecked(ToolbarMenuItem item) {
        MainView mainView = mainViewRef.get();
        switch (item) {
            case OPEN_DESKTOP_SITE: {
                PuffinPage page = tabManager != null ? tabManager.findPageById(pageId) : null;
                // As CheckedChangeListener reads it: only mode 2 (mobile) counts as unchecked.
                return page != null && page.browserMode != 2;
            }
            case MOUSE:
                return mainView != null && mainView.isMousePadShown();
            case GAMEPAD:
                return mainView != null && mainView.isGamepadShown();
            case USE_HTTP_TUNNEL:
                return BrowserClient.instance.getHttpTunnelSettingNativeCallback();
            case FALLBACK_ON_PROXY_ERROR:
                return BrowserClient.instance.getProxyErrorFallbackSettingNativeCallback();
            case FALLBACK_WITH_HTTP_TUNNEL:
                return BrowserClient.instance.getHttpTunnelFallbackSettingNativeCallback();
            case VIDEO_FILTERING:
                return StringUtils.settings.prefs.getBoolean("video_filtering", false);
            default:
                return false;
        }
    }

    /**
     * Does nothing for an item that is not currently in the list.
     */
    public final void refreshItem(ToolbarMenuItem item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** Switches the menu's page between its desktop and mobile site. */
    public final void togglePageMode() {
        Tab tab = DrawableUtils.getActiveTab(new WeakReference<>(tabManager));
        if (tab != null) {
            // Asks for the opposite of the current checked state: a page in mode 2 reads
            // unchecked, so the tab is set to desktop mode (true).
            tab.setDesktopMode(!isChecked(ToolbarMenuItem.OPEN_DESKTOP_SITE));
            refreshItem(ToolbarMenuItem.OPEN_DESKTOP_SITE);
        }
    }

    /** Shows or hides the mouse pad (the first time through its tutorial). */
    public final void toggleOverlay() {
        dispatcher.post(new DismissMenuEvent());
        dispatcher.post(new ToolbarAction(11));
    }

    /** A tap on a row: runs a plain item, flips a checkable one, opens or closes CONTROLS. */
    public final void onItemClicked(MenuItemHolder holder, ToolbarMenuItem item) {
        // A checkable item only toggles its box; the CheckedChangeListener attached in bind
        // carries out the change, and the menu stays open.
        if ((item.flags & 0x02) != 0) {
            holder.check.toggle();
            return;
        }
        if (item == ToolbarMenuItem.CONTROLS) {
            // The slot right after CONTROLS; if CONTROLS were absent, indexOf gives -1 and the
            // slot is 0.
            int position = items.indexOf(item) + 1;
            // The block counts as open if that slot holds MOUSE; the bounds check covers CONTROLS
            // being the last row.
            if (position < items.size() && items.get(position) == CONTROL_ITEMS[0]) {
                // Removing at the same index once per control shifts each following control into
                // place. For example, with CONTROLS at index 5, rows 6 to 9 go.
                for (ToolbarMenuItem ignored : CONTROL_ITEMS) {
                    items.remove(position);
                }
                notifyItemRangeRemoved(position, CONTROL_ITEMS.length);
            } else {
                // Inserting at position + i keeps the controls in CONTROL_ITEMS order directly
                // below CONTROLS.
                for (int i = 0; i < CONTROL_ITEMS.length; i++) {
                    items.add(position + i, CONTROL_ITEMS[i]);
                }
                notifyItemRangeInserted(position, CONTROL_ITEMS.length);
            }
            return;
        }
        // Every remaining item closes the menu first, including items the switch below ignores.
        dispatcher.post(new DismissMenuEvent());
        switch (item) {
            case NEW_TAB:
                dispatcher.post(new ToolbarAction(4));
                return;
            case INCOGNITO_NEW_TAB:
                dispatcher.post(new ToolbarAction(5));
                return;
            case HISTORY:
                dispatcher.post(new MenuRequestEvent(1));
                return;
            case BOOKMARKS:
                dispatcher.post(new MenuRequestEvent(2));
                return;
            case DOWNLOADS:
                dispatcher.post(new MenuRequestEvent(3));
                return;
            case HELP:
                dispatcher.post(new MenuRequestEvent(4));
                return;
            case SETTINGS:
                dispatcher.post(new MenuRequestEvent(5));
                return;
            case READING_LIST:
                dispatcher.post(new MenuRequestEvent(6));
                return;
            case FIND_IN_PAGE:
                dispatcher.post(new ToolbarAction(8));
                return;
            case ADD_TO_HOMESCREEN:
                dispatcher.post(new AddShortcutEvent());
                return;
            case THEATER_MODE:
                dispatcher.post(new ToolbarAction(16));
                return;
            case KEYBOARD:
                dispatcher.post(new ToolbarAction(13));
                return;
            case MIRROR_CAMERA:
                dispatcher.post(new MirrorCameraEvent());
                return;
            case PRINT: {
                // Prints the page recorded at construction, not whichever page is active now;
                // nothing happens if that page no longer exists.
                PuffinPage page = tabManager.findPageById(pageId);
                if (page != null) {
                    page.printPage();
                }
                return;
            }
            case RECONNECT_TO_SERVER:
                BrowserClient.instance.orc();
                return;
            default:
                return;
        }
    }

    /** A support-library menu item as a framework MenuItem; framework items are returned as they are. */
    public final android.view.MenuItem wrap(android.view.MenuItem item) {
        return item instanceof androidx.core.internal.view.SupportMenuItem
                ? new androidx.appcompat.view.menu.MenuItemWrapperICS(activity, (androidx.core.internal.view.SupportMenuItem) item) : item;
    }
}
