/*
 * Robolectric tests of the startup flow: the welcome dialog, the search-engine chooser fed by
 * engine settings, a rating ask fetched from a jury URL, upgrade offers, the debug settings dialog
 * opened by an internal URL, and the subscription paths. start(tutorial) passes "disable_tutorial"
 * as the inverse, so only the first test runs the first-run dialogs. Engine data is set in
 * ShadowBrowserClient.pivot, and the native callbacks are then called directly on the singletons.
 * close clears the process-wide default ResponseCache and resets the engine shadow, so neither
 * carries into another test.
 */
package com.fenvoro.app;

import static com.fenvoro.app.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ToolbarMenuItem.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.settings.DebugSettingsDialog;
import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinCloudBrowser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.ResponseCache;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import engine.ShadowBrowserClient;
import unnamed.BrowserAppController;
import unnamed.MenuItemAdapter;
import unnamed.StringUtils;
import unnamed.ToolbarMenuItem;
import unnamed.WebDialog;
import unnamed.WelcomeDialogFragment;

/** The first-run and upgrade dialogs, the debug toggles and the subscription, from the start. */
@RunWith(RobolectricTestRunner.class)
public class StartDialogsTest {
    MultiTabActivity window;

    void start(boolean tutorial) throws Exception {
        // The extra disables the tutorial, so it is the negation of the flag.
        window = Harness.start(new Intent().putExtra("disable_tutorial", !tutorial));
    }

    @After
    public void close() {
        // ResponseCache.setDefault is process-wide, so it is cleared after each test.
        ResponseCache.setDefault(null);
        ShadowBrowserClient.reset();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        Harness.await(300, 10, true, done);
    }

    @Test
    public void firstRunAndUpgradeDialogsShowWhenTheCodeDecides() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // The list collects the requested URLs that match the jury pattern; later checks read the
        // first and second of them.
        playServer("https://[^/]*/api/jury\\.php\\?.*", asked);
        start(true);
        WelcomeDialogFragment welcome = window.mWelcomeDialog;
        assertSame(welcome, window.getSupportFragmentManager().findFragmentByTag("welcome"));
        assertTrue(welcome.getDialog().isShowing());
        // The server asks for the initial engine choice; the chooser waits for the welcome to close.
        ShadowBrowserClient.pivot.put("search_engine_show_initial_selector", new String[]{"1"});
        ShadowBrowserClient.pivot.put("search_engine_enabled", new String[]{"1"});
        // Each engine is one tab-separated line of key=value fields; their order sets the
        // chooser's radio order.
        ShadowBrowserClient.pivot.put("search_engine", new String[]{"id=google\tname=Google\turl=https://a.example/?q={searchTerms}\tlocale=en-US",
                "id=other\tname=Other\turl=https://b.example/?q={searchTerms}\tlocale=en-US"});
        // Tells the engine shadow's client that the pivot data changed.
        BrowserClient.instance.onPivotDataChangedNativeCallback();
        assertNull(window.mSearchEngineDialog);
        ((AlertDialog) welcome.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        RadioGroup engines = window.mSearchEngineDialog.findViewById(R.id.radio_group);
        // The second radio button is the second engine in the pivot list.
        assertEquals("Other", ((RadioButton) engines.getChildAt(1)).getText().toString());
        ((RadioButton) engines.getChildAt(1)).setChecked(true);
        // Nothing has been asked of the jury server while the chooser is still open.
        assertTrue(asked.isEmpty());
        window.mSearchEngineDialog.findViewById(R.id.ok_button).performClick();
        idle();
        // Confirming stores the chosen engine's id, not its display name.
        assertEquals("other", PreferenceManager.getDefaultSharedPreferences(window).getString("default_search_engine", null));
        assertNull(window.mSearchEngineDialog);
        // Both first-run steps are done: the jury server says this device is asked for a rating.
        await(() -> window.mJuryDialog != null);
        assertTrue(asked.get(0).startsWith("https://api.browser.example/api/jury.php?did="));
        window.mJuryDialog.findViewById(R.id.jury_yes_button).performClick();
        // The second request carries the yes reply, and the rating dialog closes.
        await(() -> asked.size() == 2 && window.mJuryDialog == null);
        assertTrue(asked.get(1).endsWith("&reply=Y"));
        assertFalse(BrowserAppController.instance.tutorialState.juryPending);

        // The engine offers an upgrade once (the offer stays while shown); a required one replaces it for good.
        BrowserClient.instance.onSuggestUpgradeNativeCallback("9.9", "https://upgrade.example/offer");
        WebDialog offer = window.upgradeDialog;
        // A suggested upgrade is loaded with force=0 and can be cancelled.
        assertEquals("0", Uri.parse(shadowOf(offer.webView).getLastLoadedUrl()).getQueryParameter("force"));
        assertTrue(offer.isShowing() && shadowOf(offer).isCancelable());
        BrowserClient.instance.onSuggestUpgradeNativeCallback("9.9", "https://upgrade.example/offer");
        // A repeat suggestion while one is showing keeps the same dialog.
        assertSame(offer, window.upgradeDialog);
        BrowserClient.instance.onRequireUpgradeNativeCallback("10.0", "https://upgrade.example/required");
        idle();
        assertFalse(offer.isShowing());
        WebDialog required = window.upgradeDialog;
        // The required upgrade loads its own URL, with the query stripped here for the comparison,
        // and force=1. It cannot be cancelled.
        assertEquals("https://upgrade.example/required", shadowOf(required.webView).getLastLoadedUrl().split("\\?")[0]);
        assertEquals("1", Uri.parse(shadowOf(required.webView).getLastLoadedUrl()).getQueryParameter("force"));
        assertTrue(required.isShowing() && !shadowOf(required).isCancelable());
    }

    @Test
    public void debugTogglesFlipTheirSettingsBothWays() throws Exception {
        start(false);
        UrlEditText edit = edit(window, "fenvoro://local/setting", StartDialogsTest::await);
        edit.onEditorAction(edit, EditorInfo.IME_ACTION_GO, null);
        await(() -> ShadowDialog.getLatestDialog() instanceof DebugSettingsDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.settings_list);
        // The dialog lists exactly these four toggles, in this order.
        assertEquals(Arrays.asList(USE_HTTP_TUNNEL, FALLBACK_ON_PROXY_ERROR, FALLBACK_WITH_HTTP_TUNNEL, VIDEO_FILTERING),
                ((MenuItemAdapter) list.getAdapter()).items);
        assertEquals("Use HTTP tunnel", ((TextView) row(list, USE_HTTP_TUNNEL).findViewById(R.id.menu_item_title)).getText().toString());
        BrowserClient client = BrowserClient.instance;
        // The defaults: no tunnel, the fallback on proxy errors (its box checked), no video filtering.
        assertFalse(client.getHttpTunnelSettingNativeCallback());
        assertTrue(client.getProxyErrorFallbackSettingNativeCallback());
        assertTrue(((CompoundButton) row(list, FALLBACK_ON_PROXY_ERROR).findViewById(R.id.menu_item_check)).isChecked());
        assertFalse(ShadowBrowserClient.videoFiltering);
        // Each toggle's stored key, and the value the engine goes by.
        Map<ToolbarMenuItem, String> keys = new LinkedHashMap<>();
        Map<ToolbarMenuItem, BooleanSupplier> engine = new LinkedHashMap<>();
        keys.put(USE_HTTP_TUNNEL, "enable_http_tunnel");
        engine.put(USE_HTTP_TUNNEL, client::getHttpTunnelSettingNativeCallback);
        keys.put(FALLBACK_ON_PROXY_ERROR, "enable_proxy_error_fallback");
        engine.put(FALLBACK_ON_PROXY_ERROR, client::getProxyErrorFallbackSettingNativeCallback);
        keys.put(FALLBACK_WITH_HTTP_TUNNEL, "enable_http_tunnel_fallback");
        engine.put(FALLBACK_WITH_HTTP_TUNNEL, client::getHttpTunnelFallbackSettingNativeCallback);
        keys.put(VIDEO_FILTERING, "video_filtering");
        engine.put(VIDEO_FILTERING, () -> ShadowBrowserClient.videoFiltering);
        for (ToolbarMenuItem item : keys.keySet()) {
            int at = ((MenuItemAdapter) list.getAdapter()).items.indexOf(item);
            boolean was = engine.get(item).getAsBoolean();
            // Each toggle is clicked twice, first to the opposite of its start value and then
            // back. Each state is checked in the engine, the stored preference and the row's
            // checkbox.
            for (boolean now : new boolean[]{!was, was}) {
                list.findViewHolderForAdapterPosition(at).itemView.performClick();
                idle();
                // The row is fetched again after idling, so the check sees the row as it is now
                // bound.
                View row = list.findViewHolderForAdapterPosition(at).itemView;
                assertEquals(item.name(), now, engine.get(item).getAsBoolean());
                // The start value is the fallback, so on the first click a key that was never
                // written fails the check.
                assertEquals(item.name(), now, StringUtils.settings.prefs.getBoolean(keys.get(item), was));
                assertEquals(item.name(), now, ((CompoundButton) row.findViewById(R.id.menu_item_check)).isChecked());
            }
        }

        // The right button closes the dialog.
        dialog.findViewById(R.id.rightBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void subscriptionStaysUnpaid() throws Exception {
        start(false);
        // The start page asks to buy: the window offers the purchase page in the address editor.
        ChestnutClient.instance.startPurchaseSubscriptionNativeCallback();
        await(() -> window.findViewById(R.id.edittext) != null);
        // The purchase page's URL is placed in the address editor rather than loaded.
        assertEquals("https://store.example/device-webui/purchase-subscription.php",
                ((UrlEditText) window.findViewById(R.id.edittext)).getText().toString());
        // The engine finds a feature that needs a subscription: the window says so.
        ReflectionHelpers.callInstanceMethod(BrowserClient.instance, "onNotifyFreemiumEvent",
                ClassParameter.from(int.class, 4), ClassParameter.from(long.class, 0L));
        assertEquals(window.getString(R.string.subscription_required), ShadowToast.getTextOfLatestToast());
        // Nothing grants it: the start page reads unpaid, and its own write of the status is refused.
        ChestnutClient.instance.setSettingNativeCallback("subscriptionStatus", "1");
        // The setting is refused: the status still reads "0" after the write of "1".
        assertEquals("0", ChestnutClient.instance.getSettingNativeCallback("subscriptionStatus"));
        assertFalse(window.mPremiumController.premiumEnabled);
    }
}
