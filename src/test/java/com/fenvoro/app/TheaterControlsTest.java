/*
 * Exercises the window's game-facing controls on a served page holding a 240 by 320 embed. It
 * covers theater mode and its more menu, the gamepad, the mouse pad, the soft keyboard, the mouse
 * tutorial, the coach marks after the welcome dialog, and QR scan results. Input reaching the page
 * is checked through the shadow engine's input list, which records each event as a string. Actions
 * are posted as ToolbarAction events on the window's bus through post, which idles the main looper
 * afterwards. Animated steps use advance to move the clock in small frames.
 */
package com.fenvoro.app;

import static com.fenvoro.app.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvoro.app.tutorials.CoachMarkDialog;
import com.fenvoro.app.tutorials.MouseTutorialDialog;
import com.fenvoro.app.tutorials.MouseTutorialMovePageView;
import com.fenvoro.app.tutorials.MouseTutorialViewPager;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.flashtheater.FlashTheaterViewContainer;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.mousepad.MousePadView;
import com.fenvoro.puffinCloudBrowser.R;
import com.sun.net.httpserver.HttpServer;

import engine.ShadowBrowserClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import unnamed.EventBus;
import unnamed.StringUtils;
import unnamed.ToolbarAction;
import unnamed.TutorialPageView;

/** Theater mode, the gamepad, the mouse pad, the keyboard button, the mouse tutorial, the coach marks and QR scans, from the start. */
@RunWith(RobolectricTestRunner.class)
public class TheaterControlsTest {
    HttpServer server;
    String base;
    MultiTabActivity window;

    /**
     * Every path gets the same game page, so any address under base loads it. The window is
     * started fresh for each test.
     */
    @Before
    public void open() throws Exception {
        // A game page: a portrait plugin element that theater mode can fill the screen with.
        server = serve(exchange -> reply(exchange, 200, "text/html",
                "<html><title>game</title><embed src=\"game.swf\" width=\"240\" height=\"320\"></html>".getBytes(StandardCharsets.UTF_8)));
        base = base(server);
        window = start(new Intent());
    }

    @After
    public void close() {
        server.stop(0);
        ShadowBrowserClient.reset();
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Unlike the tab tests, this wait does not assert the condition itself; the tests check
        // state after it.
        Harness.await(300, 10, false, done);
    }

    PuffinPage page() {
        return tab(window).webPage;
    }

    void loadGame() throws InterruptedException {
        window.mTabManager.loadUrlInCurrentTab(base + "game");
        // The load is done once the current tab's page reports the title "game".
        await(() -> page() != null && "game".equals(page().title));
    }

    /** What a menu item or button posts on the window's bus. */
    void post(Object event) {
        EventBus.get(window).post(event);
        idle();
    }

    /** Moves the clock on in frames, running what falls due on the way. */
    static void advance(long millis) {
        // Steps the main looper 16 ms at a time, so frame callbacks and delayed posts run in
        // order. For example, advance(600) takes 38 steps, 608 ms in all.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static void touch(View view, int action, float x, float y) {
        // Down and event times are both zero with no meta state. The event is recycled after
        // dispatch, since obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theaterFillsTheScreenAndItsMoreMenuSetsQualityTogglesAndExits() throws Exception {
        loadGame();
        post(new ToolbarAction(16));
        MainView main = window.mMainView;
        await(() -> main.flashTheaterView != null);
        FlashTheaterViewContainer theater = main.flashTheaterView;
        // The page's element fills the screen, in the orientation of its shape; the toolbar goes.
        assertTrue(page().inFullscreen && main.inFullscreen);
        // 7 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, which matches the embed being
        // taller than it is wide.
        assertEquals(7, window.getRequestedOrientation());
        assertTrue(theater.keyboardButton.isShown() && theater.moreButton.isShown());

        // The more menu replaces the more button. Setting the quality bar to 2 both stores the
        // preference and changes what the engine reads back.
        theater.moreButton.performClick();
        assertTrue(theater.findViewById(R.id.flashMoreMenu).isShown());
        assertFalse(theater.moreButton.isShown());
        ((SeekBar) theater.findViewById(R.id.flashQualitySeekBar)).setProgress(2);
        assertEquals("VERY_HIGH", StringUtils.settings.prefs.getString("flash_quality", null));
        assertEquals(5, BrowserClient.instance.getFlashQualitySettingNativeCallback());
        theater.findViewById(R.id.flashGamepadButton).performClick();
        assertTrue(main.isGamepadShown());

        // Exiting removes the theater view, clears both fullscreen flags and brings back the
        // toolbar.
        theater.findViewById(R.id.flashExitButton).performClick();
        idle();
        assertNull(main.flashTheaterView);
        assertFalse(page().inFullscreen || main.inFullscreen || main.flashTheaterVisible);
        assertTrue(main.webPageToolbar.isShown());
    }

    @Test
    public void gamepadShowsAndItsKeysReachThePageUntilHidden() throws Exception {
        loadGame();
        // The same action is posted twice: the first shows the gamepad, the second removes it.
        post(new ToolbarAction(14));
        View up = withText(window.mMainView.gamepadView, "Up");
        assertTrue(up.isShown());
        touch(up, MotionEvent.ACTION_DOWN, 1, 1);
        touch(up, MotionEvent.ACTION_UP, 1, 1);
        // One press gives a pair of key entries for keycode 19 (KEYCODE_DPAD_UP), one for down and
        // one for up.
        assertEquals(Arrays.asList("key 1 19 0 ", "key 3 19 0 "), engine(window).input);

        post(new ToolbarAction(14));
        assertNull(window.mMainView.gamepadView);
    }

    @Test
    public void mousePadMovesThePointerAndClicksAndRightClicksThePage() throws Exception {
        // With the tutorial preference off, the mouse action shows the pad directly instead of the
        // tutorial dialog.
        StringUtils.settings.putBoolean("mouse_tutorial", false);
        loadGame();
        post(new ToolbarAction(11));
        MousePadView pad = window.mMainView.mousePadView;
        // The pad must be laid out with a width before touches can map onto the page.
        await(() -> pad.padView.getWidth() > 0);
        assertTrue(pad.padView.isShown());
        // A slide moves the pointer to the matching spot of the page, a tap clicks there.
        touch(pad.padView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pad.padView, MotionEvent.ACTION_MOVE, 90, 60);
        touch(pad.padView, MotionEvent.ACTION_UP, 90, 60);
        touch(pad.padView, MotionEvent.ACTION_DOWN, 90, 60);
        touch(pad.padView, MotionEvent.ACTION_UP, 90, 60);
        // A finger resting until its ring is full right-clicks.
        touch(pad.padView, MotionEvent.ACTION_DOWN, 90, 60);
        // Idling while the finger rests lets the timed ring finish, so the release counts as a
        // long press.
        idle();
        touch(pad.padView, MotionEvent.ACTION_UP, 90, 60);
        float density = window.getResources().getDisplayMetrics().density;
        // The cursor position is converted from pixels to density-independent units, the form the
        // engine records. Checking it against the origin shows the slide moved the cursor.
        String at = " " + pad.cursorView.getX() / density + "," + pad.cursorView.getY() / density + " ";
        assertNotEquals(" 0.0,0.0 ", at);
        // The slide records one entry. The tap records a pair whose first ends in 1, and the long
        // press a pair whose first ends in 2, all at the cursor's position.
        assertEquals(Arrays.asList("mouse 7" + at + "0", "mouse 0" + at + "1", "mouse 1" + at + "0", "mouse 0" + at + "2",
                "mouse 1" + at + "0"), engine(window).input);
    }

    @Test
    public void keyboardButtonBringsUpTheSoftKeyboardThatTypesIntoThePage() throws Exception {
        loadGame();
        // The window manager gives the browser window the focus (the welcome dialog shows at start).
        window.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        post(new ToolbarAction(13));
        advance(600);
        InputMethodManager keyboard = (InputMethodManager) window.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is shown only after the focus change above and a 600 ms advance for
        // its delayed show. The page's content view then takes focus as a text editor.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(page().contentView.isFocused() && page().contentView.onCheckIsTextEditor());

        InputConnection input = page().contentView.onCreateInputConnection(new EditorInfo());
        input.commitText("a", 1);
        // A word goes to the page as one key with all its characters.
        input.commitText("Go", 1);
        idle();
        // A single letter becomes keycode 29 (KEYCODE_A) with its character. "Go" has no single
        // keycode, so it goes as keycode 0 carrying the whole text.
        assertEquals(Arrays.asList("key 1 29 0 a", "key 3 29 0 a", "key 1 0 0 Go", "key 3 0 0 Go"), engine(window).input);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mouseTutorialPagesAnimateAndFinishingShowsTheMousePad() throws Exception {
        loadGame();
        // The tutorial animates in loops: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // With the tutorial preference still at its default, the mouse action opens the tutorial
        // dialog instead of the pad.
        post(new ToolbarAction(11));
        MouseTutorialDialog dialog = (MouseTutorialDialog) ShadowDialog.getLatestDialog();
        MouseTutorialViewPager pager = dialog.findViewById(R.id.view_pager);
        View prev = dialog.findViewById(R.id.prevBtn);
        View next = dialog.findViewById(R.id.nextBtn);
        advance(1500);
        View finger = pager.pagerAdapter.pages[0].findViewById(R.id.mouse_tutorial_finger);
        float x = finger.getX();
        advance(1000);
        // After 1500 ms to start, another 1000 ms must move the finger by more than one pixel.
        assertNotEquals(x, finger.getX(), 1f);
        assertEquals(View.INVISIBLE, prev.getVisibility());

        next.performClick();
        advance(1200);
        // After one next, page 1 is current and its progress bar has started filling.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((ProgressBar) pager.pagerAdapter.pages[1].findViewById(R.id.mouse_tutorial_progressBar)).getProgress() > 0);
        prev.performClick();
        advance(500);
        assertEquals(0, pager.getCurrentItem());

        // Three clicks from page 0 reach page 3, the last of four, where next is hidden.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            advance(500);
        }
        assertEquals(View.INVISIBLE, next.getVisibility());
        // Finishing turns off the tutorial preference and opens the mouse pad.
        pager.pagerAdapter.pages[3].findViewById(R.id.mouse_tutorial_finish_button).performClick();
        advance(500);
        assertFalse(dialog.isShowing());
        assertFalse(StringUtils.settings.prefs.getBoolean("mouse_tutorial", true));
        assertTrue(window.mMainView.isMousePadShown());
        // Off the screen, the pages end their loops.
        assertFalse(((MouseTutorialMovePageView) pager.pagerAdapter.pages[0]).visible);
        assertFalse(((TutorialPageView) pager.pagerAdapter.pages[2]).mVisible);
    }

    @Test
    public void qrScanOpensTheScannerAndItsTextOpensAsAnAddressOrASearch() throws Exception {
        // The search template puts the scanned text in place of {keywords}.
        StringUtils.settings.putString("default_search_engine_url", base + "search?q={keywords}");
        for (String text : new String[]{base + "game", "puffin games"}) {
            // The start page's QR button; the next scan waits for the page (a newer load drops an unfinished one).
            int entries = page().navigationHistory.mUrl.length;
            ChestnutClient.instance.scanQrCodeNativeCallback();
            ShadowActivity.IntentForResult scan = shadowOf(window).getNextStartedActivityForResult();
            // The scan goes out as a result-expecting intent with the standard ZXing SCAN action;
            // the shadow then delivers the scanned text as the result.
            assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
            shadowOf(window).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            await(() -> page().navigationHistory.mUrl.length > entries);
        }
        // The URL text opens as is, while "puffin games" becomes a search with its space encoded
        // as '+'.
        assertEquals(Arrays.asList("about:startpage", base + "game", base + "search?q=puffin+games"),
                Arrays.asList(page().navigationHistory.mUrl));
    }

    @Test
    public void coachMarksFollowTheWelcomeAndTheirMenuButtonOpensTheMenu() throws Exception {
        AlertDialog welcome = (AlertDialog) window.mWelcomeDialog.getDialog();
        // Accepting the welcome dialog brings up the coach mark dialog on its menu text.
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        CoachMarkDialog coach = (CoachMarkDialog) ShadowDialog.getLatestDialog();
        assertTrue(coach.isShowing());
        TextView text = coach.findViewById(R.id.coach_text);
        assertEquals(window.getString(R.string.coach_mark_menu_text), text.getText().toString());

        ((ViewGroup) coach.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A click on the content root moves the coach mark on to the theater text.
        assertEquals(window.getString(R.string.coach_mark_theater_text), text.getText().toString());
        // The menu button closes the coach marks, opens the menu dialog and records
        // coach_mark_page as seen.
        coach.findViewById(R.id.coach_menu).performClick();
        idle();
        assertFalse(coach.isShowing());
        assertTrue(((Dialog) window.mMenuDialogRef.get()).isShowing());
        assertFalse(StringUtils.settings.prefs.getBoolean("coach_mark_page", true));
    }
}
