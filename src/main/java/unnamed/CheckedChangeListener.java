/*
 * Handles check-state changes of toggle widgets in two modes chosen by type. Type 0 treats the
 * target as a PuffinPage and passes the new state to sdjsd. Any other type treats the target as a
 * MenuItemHolder, reads the toggled ToolbarMenuItem from the button's tag and switches on its
 * ordinal to flip a page mode, an overlay, the gamepad or one of four stored settings.
 */
package unnamed;

import android.widget.CompoundButton;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.Reference;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int type;

    public CheckedChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean v) {
        Object obj = this.target;
        if (type != 0) {
            // The button's tag must be a ToolbarMenuItem. The case numbers below are its ordinals,
            // so reordering that enum changes which branch runs.
            ToolbarMenuItem menuItem = (ToolbarMenuItem) compoundButton.getTag();
            MenuItemHolder holder = (MenuItemHolder) obj;
            MenuItemAdapter data = holder.menu;
            // Without a tab manager the page is null and the mode case does nothing.
            PuffinPage puffinPage = data.tabManager != null ? data.tabManager.findPageById(data.pageId) : null;
            int ordinal = menuItem.ordinal();
            switch (ordinal) {
                case 9:
                    // Every case acts only when the new checked state differs from the current
                    // one, so setting the state it already has toggles nothing. A browserMode of 2
                    // counts as unchecked.
                    if (puffinPage != null && v != (puffinPage.browserMode != 2)) {
                        data.togglePageMode();
                        return;
                    }
                    return;
                case 12: {
                    // A missing or cleared main-view reference makes this case do nothing, since
                    // the overlay state cannot be read.
                    Reference overlayRef = data.mainViewRef;
                    if (overlayRef != null && overlayRef.get() != null && v != ((MainView) data.mainViewRef.get()).isMousePadShown()) {
                        data.toggleOverlay();
                    }
                    return;
                }
                case 14:
                    Reference reference = data.mainViewRef;
                    if (reference == null || reference.get() == null || v == ((MainView) data.mainViewRef.get()).isGamepadShown()) {
                        return;
                    }
                    // Refreshes the gamepad item, then posts a ToolbarAction with code 14 followed
                    // by a DismissMenuEvent, so the action is queued ahead of the dismissal.
                    data.refreshItem(ToolbarMenuItem.GAMEPAD);
                    data.dispatcher.post(new ToolbarAction(14));
                    data.dispatcher.post(new DismissMenuEvent());
                    return;
                case 21:
                    if (v != BrowserClient.instance.getHttpTunnelSettingNativeCallback()) {
                        data.getClass();
                        // Stores the negation of the current native value. Because this branch
                        // runs only when v differs from that value, the stored value equals v: a
                        // current value of false and a v of true stores true. The item refresh and
                        // loadSettings come after the write.
                        StringUtils.settings.putBoolean("enable_http_tunnel", !BrowserClient.instance.getHttpTunnelSettingNativeCallback());
                        data.refreshItem(ToolbarMenuItem.USE_HTTP_TUNNEL);
                        BrowserClient.instance.loadSettings();
                        return;
                    }
                    return;
                case 22:
                    if (v != BrowserClient.instance.getProxyErrorFallbackSettingNativeCallback()) {
                        data.getClass();
                        // Same pattern as the tunnel case, keyed on the proxy-error fallback
                        // setting.
                        StringUtils.settings.putBoolean("enable_proxy_error_fallback", !BrowserClient.instance.getProxyErrorFallbackSettingNativeCallback());
                        data.refreshItem(ToolbarMenuItem.FALLBACK_ON_PROXY_ERROR);
                        BrowserClient.instance.loadSettings();
                        return;
                    }
                    return;
                case 23:
                    if (v != BrowserClient.instance.getHttpTunnelFallbackSettingNativeCallback()) {
                        data.getClass();
                        StringUtils.settings.putBoolean("enable_http_tunnel_fallback", !BrowserClient.instance.getHttpTunnelFallbackSettingNativeCallback());
                        data.refreshItem(ToolbarMenuItem.FALLBACK_WITH_HTTP_TUNNEL);
                        BrowserClient.instance.loadSettings();
                        return;
                    }
                    return;
                case 24:
                    // Unlike the cases above, the current value comes from stored preferences with
                    // a default of false, and the new value is also passed to runScf.
                    if (v != StringUtils.settings.prefs.getBoolean("video_filtering", false)) {
                        data.getClass();
                        boolean v2 = !StringUtils.settings.prefs.getBoolean("video_filtering", false);
                        StringUtils.settings.putBoolean("video_filtering", v2);
                        data.refreshItem(ToolbarMenuItem.VIDEO_FILTERING);
                        BrowserClient.runScf(v2);
                        return;
                    }
                    return;
                // Other ordinals are ignored.
                default:
                    return;
            }
        } else {
            ((PuffinPage) obj).sdjsd(v);
        }
    }
}
