/*
 * Robolectric tests that start the browser window against a local HTTP server and drive, through
 * the real views and dialogs, the overflow and sliding menu, the data-savings gauge, and a page's
 * colour and date/time choosers. Before each test, open() starts the server and the window and
 * subscribes this test to the window's event bus, so on() records every ToolbarAction code in the
 * actions list. After each test, close() stops the server and resets the engine shadow. The
 * helpers type(), await(), grid() and builtInPage() let each test navigate, wait on conditions and
 * read which built-in page a dialog shows.
 */
package com.fenvoro.app;

import static com.fenvoro.app.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.settings.AbstractDataSavingsCircleView;
import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.picker.ColorPickerSimple;
import com.fenvoro.puffinCloudBrowser.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import engine.ShadowBrowserClient;
import engine.ShadowPuffinPage;
import unnamed.ChestnutMenuDialog;
import unnamed.ColorPickerDialog;
import unnamed.DateTimePickerDialog;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.MenuItemAdapter;
import unnamed.ToolbarAction;
import unnamed.ToolbarMenuItem;

import static unnamed.ToolbarMenuItem.*;

/** The menus, the data-savings circle and a page's colour and date/time choosers, from the start. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /**
     * Local server started fresh for each test; every request gets a page whose title is the
     * request path without its leading slash, so "/first" loads a tab titled "first".
     */
    HttpServer server;
    /**
     * Server root URL from Harness.base; the tests append a path to it to pick a page title.
     */
    String base;
    MultiTabActivity window;
    /**
     * ToolbarAction codes in the order on() receives them; tests check the last entry or whether a
     * code is present.
     */
    final List<Integer> actions = new ArrayList<>();

    @Before
    public void open() throws Exception {
        // Each path answers a page titled by its last segment.
        server = serve(exchange -> reply(exchange, 200, "text/html",
                ("<html><title>" + exchange.getRequestURI().getPath().substring(1) + "</title></html>").getBytes(StandardCharsets.UTF_8)));
        // Must run after serve(), because the root URL is read from the running server.
        base = base(server);
        window = start(new Intent());
        // Without this registration the bus never calls on(), actions stays empty, and the reload
        // and theater-mode checks cannot pass.
        EventBus.get(window).register(this);
    }

    @After
    public void close() {
        server.stop(0);
        // Clears the engine shadow after each test, including the "state" field that the first
        // test sets by reflection.
        ShadowBrowserClient.reset();
    }

    /**
     * The bus calls this for each ToolbarAction posted while this test is registered.
     */
    @EventSubscriber
    public void on(ToolbarAction action) {
        actions.add(action.action);
    }

    /**
     * Every wait in this class goes through Harness.await with the same fixed arguments; it is
     * also passed to edit() as the wait used while typing.
     */
    void await(BooleanSupplier done) throws InterruptedException {
        Harness.await(300, 10, true, done);
    }

    /** Taps the toolbar's address, types the text and presses Go. */
    void type(String text) throws Exception {
        // edit() taps the address field and types the text, waiting with this class's await.
        UrlEditText edit = edit(window, text, this::await);
        // Presses Go by calling the editor-action handler directly, with no key event, which
        // starts loading the typed URL.
        edit.onEditorAction(edit, EditorInfo.IME_ACTION_GO, null);
    }

    /**
     * Used with R.id.menuGrid to reach the menu list and its MenuItemAdapter, whose items field is
     * the visible item order.
     */
    static RecyclerView grid(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /** The URL of the built-in page that the latest dialog shows, if it is one and showing. */
    static String builtInPage() {
        // The menu's built-in pages (history, bookmarks, settings, help and the rest) open as
        // ChestnutMenuDialog over the window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless that dialog is a ChestnutMenuDialog and is showing, so the expected
        // URL's equals() check inside an await stays false until the page is really up.
        return dialog instanceof ChestnutMenuDialog && dialog.isShowing()
                ? shadowOf(((ChestnutMenuDialog) dialog).webView).getLastLoadedUrl() : null;
    }

    @Test
    public void overflowMenuListsWhatThePageAllowsAndEachItemReachesItsAction() throws Exception {
        // On the start page only the general items and one divider are listed; the page-specific
        // block appears only after a page has loaded.
        Dialog menu = menu(window);
        assertEquals(Arrays.asList(NEW_TAB, HISTORY, DOWNLOADS, BOOKMARKS, READING_LIST, DIVIDER, RECONNECT_TO_SERVER, SETTINGS, HELP),
                ((MenuItemAdapter) grid(menu, R.id.menuGrid).getAdapter()).items);
        menu.dismiss();
        type(base + "first");
        await(() -> "first".equals(tab(window).title));

        RecyclerView list = grid(menu(window), R.id.menuGrid);
        assertEquals(Arrays.asList(NEW_TAB, HISTORY, DOWNLOADS, BOOKMARKS, READING_LIST, DIVIDER, FIND_IN_PAGE, ADD_TO_HOMESCREEN,
                OPEN_DESKTOP_SITE, THEATER_MODE, CONTROLS, PRINT, DIVIDER, RECONNECT_TO_SERVER, SETTINGS, HELP),
                ((MenuItemAdapter) list.getAdapter()).items);
        // Rows show their titles; only the checkable item (flag 0x02) has a check box.
        assertEquals("Find in page", ((TextView) row(list, FIND_IN_PAGE).findViewById(R.id.menu_item_title)).getText().toString());
        assertEquals(View.GONE, row(list, FIND_IN_PAGE).findViewById(R.id.menu_item_check).getVisibility());
        assertEquals(View.VISIBLE, row(list, OPEN_DESKTOP_SITE).findViewById(R.id.menu_item_check).getVisibility());
        // The list is cut to show 0.6 of its last visible row.
        int bar = window.getResources().getDimensionPixelSize(R.dimen.systemBarHeight);
        // The list height is trimmed so the last visible row shows 0.6 of its height; for example,
        // with a bar height of 48 the remainder is 48 * 6 / 10 = 28, with a tolerance of 1 pixel.
        assertEquals(bar * 6 / 10, list.getHeight() % bar, 1);
        ((Dialog) window.mMenuDialogRef.get()).dismiss();

        PuffinPage page = tab(window).webPage;
        // Sets the engine shadow's "state" field to 0 by reflection before the taps; the
        // RECONNECT_TO_SERVER check then waits for gcs() to return 2.
        ReflectionHelpers.setField(Shadow.extract(BrowserClient.instance), "state", 0);
        // LinkedHashMap keeps insertion order, which is the tap order; NEW_TAB comes last, after
        // all the items that act on the loaded page captured above.
        Map<ToolbarMenuItem, BooleanSupplier> reached = new LinkedHashMap<>();
        reached.put(HISTORY, () -> ChestnutClient.instance.getHistoryUrl().equals(builtInPage()));
        reached.put(DOWNLOADS, () -> ChestnutClient.instance.getDownloadUrl().equals(builtInPage()));
        reached.put(BOOKMARKS, () -> ChestnutClient.instance.getBookmarksUrl().equals(builtInPage()));
        reached.put(READING_LIST, () -> ChestnutClient.instance.getReadingListUrl().equals(builtInPage()));
        reached.put(FIND_IN_PAGE, () -> window.mMainView.findInPageView.isShown());
        // Add to home screen opens an AlertDialog whose title field shows the page title, "first".
        reached.put(ADD_TO_HOMESCREEN, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "first".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString()));
        reached.put(OPEN_DESKTOP_SITE, () -> page.browserMode == 1 && page.nativeGetUserAgent().contains("X11"));
        // Theater mode is confirmed only by toolbar action 16 reaching on().
        reached.put(THEATER_MODE, () -> actions.contains(16));
        // CONTROLS swaps the menu's list for its sub-items in the same dialog, so the check reads
        // that dialog's adapter again.
        reached.put(CONTROLS, () -> ((MenuItemAdapter) grid((Dialog) window.mMenuDialogRef.get(), R.id.menuGrid).getAdapter()).items
                .containsAll(Arrays.asList(MOUSE, KEYBOARD, GAMEPAD, MIRROR_CAMERA)));
        reached.put(PRINT, () -> page.printAdapter != null);
        reached.put(RECONNECT_TO_SERVER, () -> BrowserClient.instance.gcs() == 2);
        reached.put(NEW_TAB, () -> window.mTabManager.tabs.size() == 2);
        // For each item: tap it in a freshly opened menu, wait for its effect, check whether the
        // menu stayed open, then close whatever the item opened.
        for (Map.Entry<ToolbarMenuItem, BooleanSupplier> item : reached.entrySet()) {
            tap(window, item.getKey());
            await(item.getValue());
            // Every item but the checkable one and CONTROLS closes the menu.
            assertEquals(item.getKey() == OPEN_DESKTOP_SITE || item.getKey() == CONTROLS, ((Dialog) window.mMenuDialogRef.get()).isShowing());
            ((Dialog) window.mMenuDialogRef.get()).dismiss();
            // Closes the dialog the item opened, such as a built-in page or the alert; when the
            // item opened none, the latest dialog is the menu itself.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void slidingMenuTopBarActsAndOpensSettingsAndHelpPages() throws Exception {
        // On the start page there is nothing to share.
        Dialog menu = menu(window);
        // The start page gives Share nothing to send, so the button is disabled.
        assertFalse(menu.findViewById(R.id.shareBtn).isEnabled());
        menu.dismiss();
        type(base + "first");
        await(() -> "first".equals(tab(window).title));
        type(base + "second");
        await(() -> "second".equals(tab(window).title));
        // Going back after two loads leaves a forward entry, which the forward button needs.
        tab(window).goBack();
        await(() -> "first".equals(tab(window).title));

        // Each top-bar button closes the menu and acts: forward, share, bookmark, reload.
        menu = menu(window);
        menu.findViewById(R.id.nextBtn).performClick();
        assertFalse(menu.isShowing());
        await(() -> "second".equals(tab(window).title));
        menu = menu(window);
        // After moving forward to the newest entry there is nothing further, so forward is
        // disabled.
        assertFalse(menu.findViewById(R.id.nextBtn).isEnabled());
        menu.findViewById(R.id.shareBtn).performClick();
        // Share hands the page to the system chooser rather than showing a dialog of its own.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(window).getNextStartedActivity().getAction());
        menu = menu(window);
        // Not yet activated because the page is not bookmarked; the click opens the bookmark page,
        // and the reopened menu then shows the button activated.
        assertFalse(menu.findViewById(R.id.addBookmarkBtn).isActivated());
        menu.findViewById(R.id.addBookmarkBtn).performClick();
        assertFalse(menu.isShowing());
        assertTrue(builtInPage().contains("bookmark"));
        ShadowDialog.getLatestDialog().dismiss();
        menu = menu(window);
        assertTrue(menu.findViewById(R.id.addBookmarkBtn).isActivated());
        menu.findViewById(R.id.reloadBtn).performClick();
        assertFalse(menu.isShowing());
        // Reload does not close the menu through a dialog; its only visible effect is toolbar
        // action 3, the last one recorded.
        assertEquals(Integer.valueOf(3), actions.get(actions.size() - 1));

        tap(window, SETTINGS);
        assertEquals(ChestnutClient.instance.getSettingsUrl(), builtInPage());
        // The settings URL ends in a "#/settings" fragment, while help is a separate "/help.html"
        // page.
        assertTrue(builtInPage().endsWith("#/settings"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(window, HELP);
        assertEquals(ChestnutClient.instance.getSupportUrl(), builtInPage());
        assertTrue(builtInPage().endsWith("/help.html"));
    }

    @Test
    public void dataSavingsCircleDrawsTheShareItIsGiven() {
        // Anonymous subclass that supplies the abstract gauge's mask, marker, colours and text
        // size from existing resources so it can be drawn.
        AbstractDataSavingsCircleView circle = new AbstractDataSavingsCircleView(window, null) {
            public int getMaskDrawable() {
                return R.drawable.dummy_icon;
            }

            public int getMarkerDrawable() {
                return R.drawable.tutorial_cursor;
            }

            public int getBgColor() {
                return R.color.puffin_gray_20;
            }

            public int getArcColor() {
                return R.color.puffin_default_main_text;
            }

            public float getTextSize() {
                return 30;
            }
        };
        // Added at its own circle size so that layout gives it a real canvas size.
        window.mMainView.addView(circle, new ViewGroup.LayoutParams(circle.mCircleSize, circle.mCircleSize));
        idle();
        // Clears the flag left by layout, so the next assertion proves that setProgress itself
        // invalidates the view.
        shadowOf(circle).clearWasInvalidated();
        circle.setProgress(50);
        assertTrue(shadowOf(circle).wasInvalidated());
        Canvas canvas = new Canvas(Bitmap.createBitmap(circle.mCircleSize, circle.mCircleSize, Bitmap.Config.ARGB_8888));
        circle.draw(canvas);
        // Half of the 280-degree gauge from 130 degrees, the marker turned to its end, and the number.
        assertEquals(130, shadowOf(canvas).getDrawnArc(0).startAngle, 0);
        // A progress of 50 gives half of the 280-degree arc, 280 * 50 / 100 = 140 degrees,
        // starting at 130.
        assertEquals(140, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0);
        assertTrue(shadowOf(canvas).getDescription().contains("rotate=180.0"));
        assertEquals("50", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals("%", shadowOf(canvas).getDrawnTextEvent(1).text);
        // A negative progress hides the gauge instead of drawing it.
        circle.setProgress(-1);
        assertEquals(View.GONE, circle.getVisibility());
    }

    @Test
    public void colorInputGetsThePickedColorOnSetAndKeepsItsOwnOnCancel() {
        PuffinPage page = tab(window).webPage;
        ShadowPuffinPage engine = Shadow.extract(page);
        // The page asks for a colour chooser with red as the input's current value; the page keeps
        // the dialog in colorPickerDialog while it is open.
        page.onBrowserPageDidShowColorChooserNativeCallback(Color.RED);
        ColorPickerDialog dialog = page.colorPickerDialog;
        assertTrue(dialog.isShowing());
        ColorPickerSimple swatches = dialog.findViewById(R.id.color_picker_simple);
        // Picking swatch 2 changes only the preview to blue; engine.color stays null until a
        // button is pressed.
        swatches.performItemClick(null, 2, 2);
        assertEquals(Color.BLUE, ((ColorDrawable) dialog.colorPreview.getBackground()).getColor());
        assertNull(engine.color);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Integer.valueOf(Color.BLUE), engine.color);
        assertFalse(dialog.isShowing());
        // Confirming dismisses the dialog and clears the page's reference to it.
        assertNull(page.colorPickerDialog);

        page.onBrowserPageDidShowColorChooserNativeCallback(Color.BLUE);
        dialog = page.colorPickerDialog;
        ((ColorPickerSimple) dialog.findViewById(R.id.color_picker_simple)).performItemClick(null, 0, 0);
        // Cleared so that the next assertion shows the cancel sent a colour itself.
        engine.color = null;
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel sends back the colour the chooser opened with (blue), not the swatch picked at
        // index 0.
        assertEquals(Integer.valueOf(Color.BLUE), engine.color);
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds UTC milliseconds from year, zero-based Calendar month, day and optional hour and
     * minute; clear() zeroes seconds and milliseconds, so utc(2024, 2, 5) is 5 March 2024 at 00:00
     * UTC.
     */
    static double utc(int... fields) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(fields[0], fields[1], fields[2], fields.length > 3 ? fields[3] : 0, fields.length > 4 ? fields[4] : 0);
        return c.getTimeInMillis();
    }

    @Test
    public void dateAndTimeInputsGetTheChosenValueInTheirFormat() {
        PuffinPage page = tab(window).webPage;
        ShadowPuffinPage engine = Shadow.extract(page);
        double min = utc(1900, 0, 1);
        double max = utc(2100, 11, 31);
        // A date input: milliseconds of the day's start, UTC.
        page.onBrowserPageDidShowDateTimeChooserNativeCallback(8, utc(2024, 2, 5), min, max, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, date.getDatePicker().getDayOfMonth());
        date.getDatePicker().updateDate(2024, 6, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Month 6 is July, so choosing 14 July returns that day's midnight in UTC.
        assertEquals(utc(2024, 6, 14), engine.dateTime, 0);

        // A local date and time: DateTimePickerDialog, in milliseconds as if UTC.
        page.onBrowserPageDidShowDateTimeChooserNativeCallback(10, utc(2024, 6, 14, 9, 30), min, max, 60000);
        DateTimePickerDialog dateTime = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(9, (int) dateTime.timePicker.getCurrentHour());
        dateTime.timePicker.setCurrentHour(17);
        dateTime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the hour changes, from 9 to 17; the date and the 30 minutes carry through
        // unchanged.
        assertEquals(utc(2024, 6, 14, 17, 30), engine.dateTime, 0);

        // A time input: milliseconds since midnight.
        page.onBrowserPageDidShowDateTimeChooserNativeCallback(12, 8 * 3600000, 0, 86399999, 60000);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 08:15 gives 28,800,000 + 15 * 60,000 = 29,700,000 ms.
        assertEquals(8 * 3600000 + 15 * 60000, engine.dateTime, 0);
        assertFalse(engine.dateTimeCancelled);

        // Cancel hands nothing but the cancel.
        engine.dateTime = null;
        // Reset first, so the null check afterwards shows that cancelling delivered no value.
        page.onBrowserPageDidShowDateTimeChooserNativeCallback(8, utc(2024, 2, 5), min, max, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(engine.dateTimeCancelled);
        assertNull(engine.dateTime);
    }
}
