/*
 * Tests browsing in a window opened through the launcher, against a loopback HttpServer that
 * titles each page by its query, or by its path when there is no query. Each test drives the app
 * through its own views: the address editor, the toolbar and its menu dialog, keys and the
 * find-in-page view. It then polls with await until the tab's title, URL or a view reaches the
 * expected state. The handler records the request count and the last User-Agent on the server's
 * thread for the test thread to read. The slow latch holds the reply for the path "slow" until a
 * test or tearDown releases it.
 */
package com.fenvoro.app;

import static com.fenvoro.app.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.puffinCloudBrowser.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.ResponseCache;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import engine.ShadowBrowserClient;
import unnamed.SearchEngineRegistry;
import unnamed.SearchTag;
import unnamed.StartPageSettings;
import unnamed.StringUtils;
import unnamed.ToolbarMenuItem;

/** Browsing from the start: the address bar, search, back/forward/reload, desktop site and find in page. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    private HttpServer server;
    private String base;
    private MultiTabActivity window;
    /**
     * Counted down once to release a reply held for the path "slow"; a test uses it to see the
     * window while a page is still loading.
     */
    private final CountDownLatch slow = new CountDownLatch(1);
    /**
     * Bumped by the handler for every request; tests compare it before and after an action to tell
     * whether the page was fetched again.
     */
    private volatile int requests;
    /**
     * The User-Agent header of the latest request, which lets a test see which agent the tab
     * loaded with.
     */
    private volatile String agent;

    @Before
    public void setUp() throws Exception {
        // A page titled by its path (the query for a search); its body: "cat dog cat" and the user agent.
        server = serve(exchange -> {
            requests++;
            agent = exchange.getRequestHeaders().getFirst("User-Agent");
            String query = exchange.getRequestURI().getQuery();
            // For "/kitten" the title is "kitten"; for "/search?cat+food" the query "cat+food"
            // becomes the title, so a search result is recognised by its words.
            String title = query != null ? query : exchange.getRequestURI().getPath().substring(1);
            try {
                if (title.equals("slow")) {
                    // If the latch is not released within 5 seconds, the page is served anyway.
                    slow.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The body holds "cat" twice, which the find-in-page tests count as two matches.
            reply(exchange, 200, "text/html", ("<html><title>" + title + "</title><body>cat dog cat " + agent + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        });
        base = base(server);
        window = start(new Intent());
    }

    @After
    public void tearDown() {
        // Releases any handler still waiting on the latch before the server stops.
        slow.countDown();
        server.stop(0);
        // Removes the process-wide cache that playServer may have installed, so it cannot answer
        // requests in later tests.
        ResponseCache.setDefault(null);
        ShadowBrowserClient.reset();
    }

    /**
     * Polls up to 500 times, moving the main looper's clock on 10 ms each time, so a wait lasts
     * about 5 seconds before it fails.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        Harness.await(500, 10, true, done);
    }

    @Test
    public void typedUrlLoadsInActiveTab() throws Exception {
        UrlEditText edit = edit(window, base + "slow", this::await);
        edit.onEditorAction(edit, EditorInfo.IME_ACTION_GO, null);
        // The server holds this page, so the progress bar must still be showing here.
        await(() -> window.mMainView.mProgressBar.getVisibility() == View.VISIBLE);
        assertTrue(window.mMainView.mProgressBar.getProgress() > 0);
        // The address editor has already left the back stack even though the page has not finished
        // loading.
        assertEquals(0, window.getSupportFragmentManager().getBackStackEntryCount());
        slow.countDown();
        await(() -> "slow".equals(tab(window).title));
        assertEquals(base + "slow", tab(window).getUrl());
        TextView title = window.mMainView.webPageToolbar.findViewById(R.id.webTitleTextView);
        assertEquals(base.substring(7) + "slow", title.getText().toString());
        assertEquals(View.GONE, window.mMainView.mProgressBar.getVisibility());
    }

    @Test
    public void wordsTypedOnAFirstStartSearchTheDefaultUrl() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        String search = window.getString(R.string.default_search_url);
        // Any URL beginning with the template's text before "{keywords}" matches; quoting keeps
        // its dots and "?" literal, so the request never leaves the process.
        playServer(Pattern.quote(search.substring(0, search.indexOf("{keywords}"))) + ".*", asked);
        UrlEditText edit = edit(window, "purple tomato recipe", this::await);
        edit.onEditorAction(edit, EditorInfo.IME_ACTION_GO, null);
        // The spaces in the typed words become "+" in the expected search URL.
        String url = search.replace("{keywords}", "purple+tomato+recipe");
        await(() -> asked.contains(url) && url.equals(tab(window).getUrl()));
    }

    @Test
    public void wordsSearchWithTheSelectedEngineAndHistorySuggests() throws Exception {
        // The server's engine list and search tags, and the user's choice of engine.
        StringUtils.searchEngines.searchEngines.add("id=local\tname=Local\turl=" + base + "search?{keywords}");
        // Makes the engine whose URL points at the loopback server the one used for typed words.
        StringUtils.searchEngines.setDefaultEngine("local");
        // Adds two tags in order, "search" then "other", each with a URL template and a pattern
        // that captures what follows "?".
        for (String name : new String[]{"search", "other"}) {
            SearchTag tag = new SearchTag();
            tag.name = name;
            tag.searchUrl = base + name + "?{searchTerms}";
            tag.matchPattern = Pattern.compile(Pattern.quote(base + name + "?") + "(.*)");
            SearchEngineRegistry.getInstance().mTags.add(tag);
        }
        window.onPivotChanged();
        // Visiting "kitten" puts it into history, so typing "kitt" later offers it as a
        // suggestion.
        open(window, base, "kitten", this::await);
        UrlEditText edit = edit(window, "cat food", this::await);
        edit.onEditorAction(edit, EditorInfo.IME_ACTION_GO, null);
        // The server titles the page by its raw query, so the words arrive as "cat+food".
        await(() -> "cat+food".equals(tab(window).title));
        assertEquals(base + "search?cat+food", tab(window).getUrl());
        // The toolbar shows the words; another engine's tag searches them there.
        TextView title = window.mMainView.webPageToolbar.findViewById(R.id.webTitleTextView);
        // The toolbar shows the searched words rather than the address once the URL matches a
        // tag's pattern.
        assertEquals("cat food", title.getText().toString());
        RecyclerView tags = window.mMainView.webPageToolbar.findViewById(R.id.searchTagView);
        // The second tag row re-runs the same words on the "other" tag's URL.
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> "cat food".equals(tab(window).title));
        // This tag encodes the space as "%20"; getQuery decodes it, which is why the title awaited
        // above is "cat food".
        assertEquals(base + "other?cat%20food", tab(window).getUrl());

        edit = edit(window, "kitt", this::await);
        await(edit::isPopupShowing);
        // The suggestion popup is read through reflection from the editor's mPopup field.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(edit, "mPopup")).getListView();
        // Only the visited "kitten" page matches "kitt"; the search pages do not.
        assertEquals(1, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        await(() -> "kitten".equals(tab(window).title));
    }

    @Test
    public void backForwardAndReloadFollowTheHistory() throws Exception {
        // Neither back nor forward has an entry to go to in the new tab.
        key(window, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON);
        // Alt+Right, like the Alt+Left before it, must do nothing in a fresh tab with no history.
        key(window, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON);
        open(window, base, "a", this::await);
        open(window, base, "b", this::await);
        Dialog menu = menu(window);
        // Forward is disabled because "b" is the newest history entry.
        assertFalse(menu.findViewById(R.id.nextBtn).isEnabled());
        menu.dismiss();
        // Alt+Right at the end of the history leaves the tab on "b".
        key(window, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON);
        assertEquals(base + "b", tab(window).getUrl());
        // The Back key steps back to "a"; the menu's next button then goes forward to "b" again.
        key(window, KeyEvent.KEYCODE_BACK, 0);
        await(() -> "a".equals(tab(window).title));
        menu(window).findViewById(R.id.nextBtn).performClick();
        await(() -> "b".equals(tab(window).title));
        // The count is taken first so the wait can demand a new request; reload must fetch the
        // page again.
        int before = requests;
        menu(window).findViewById(R.id.reloadBtn).performClick();
        await(() -> requests > before && "b".equals(tab(window).title));
        assertEquals(base + "b", tab(window).getUrl());
    }

    @Test
    public void desktopSiteReloadsWithTheDesktopAgent() throws Exception {
        open(window, base, "a", this::await);
        // The agent that came with the first, mobile-mode load.
        String mobile = agent;
        CompoundButton check = row(menu(window).findViewById(R.id.menuGrid), ToolbarMenuItem.OPEN_DESKTOP_SITE).findViewById(R.id.menu_item_check);
        assertFalse(check.isChecked());
        // Ticking the box must reload the page with a different agent; the wait needs both a new
        // agent and the title "a" again.
        check.performClick();
        await(() -> !mobile.equals(agent) && "a".equals(tab(window).title));
        // The menu is opened again so the check state is read from a newly shown row.
        check = row(menu(window).findViewById(R.id.menuGrid), ToolbarMenuItem.OPEN_DESKTOP_SITE).findViewById(R.id.menu_item_check);
        assertTrue(check.isChecked());
    }

    @Test
    public void findInPageCountsMovesAndCloses() throws Exception {
        open(window, base, "a", this::await);
        row(menu(window).findViewById(R.id.menuGrid), ToolbarMenuItem.FIND_IN_PAGE).performClick();
        // Runs the looper so the find-in-page view is laid out before it is checked.
        idle();
        FindInPageView find = window.mMainView.findInPageView;
        assertTrue(window.mMainView.isFindInPageVisible());
        find.keywordText.setText("cat");
        // The body has two "cat" matches, so the counter starts at the first of two.
        await(() -> "1 / 2".equals(find.matchesText.getText().toString()));
        find.nextButton.performClick();
        // The next button moves to the second match and the previous button back to the first.
        await(() -> "2 / 2".equals(find.matchesText.getText().toString()));
        find.prevButton.performClick();
        await(() -> "1 / 2".equals(find.matchesText.getText().toString()));
        find.closeView.performClick();
        assertFalse(window.mMainView.isFindInPageVisible());
    }

    @Test
    public void findInPageCutTakesASelectionMadeBackwards() throws Exception {
        open(window, base, "a", this::await);
        row(menu(window).findViewById(R.id.menuGrid), ToolbarMenuItem.FIND_IN_PAGE).performClick();
        idle();
        FindInPageView find = window.mMainView.findInPageView;
        find.keywordText.setText("cat dog");
        // The selection is set with start 7 after end 4; it still covers "dog", and cutting it
        // leaves "cat ".
        find.keywordText.setSelection(7, 4);
        window.findViewById(R.id.cutBtn).performClick();
        assertEquals("cat ", find.keywordText.getText().toString());
    }

    @Test
    public void editorClosesWithoutLoadingOnBackTapOutsideOrEmptyText() throws Exception {
        UrlEditText edit = edit(window, base + "never", this::await);
        // A pre-IME Back key closes the editor without submitting the typed URL.
        edit.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> window.getSupportFragmentManager().getBackStackEntryCount() == 0);
        edit(window, base + "never", this::await);
        // A tap on the content view outside the editor also closes it.
        window.findViewById(R.id.contentView).performClick();
        await(() -> window.getSupportFragmentManager().getBackStackEntryCount() == 0);
        edit = edit(window, "", this::await);
        // Submitting empty text closes the editor as well.
        edit.onEditorAction(edit, EditorInfo.IME_ACTION_GO, null);
        await(() -> window.getSupportFragmentManager().getBackStackEntryCount() == 0);
        // Moves the looper a further second so any delayed load would have fired before the
        // request count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, requests);
        // The tab still shows the start page, since none of the three exits loaded anything.
        assertTrue(StartPageSettings.isStartPageUrl(tab(window).getUrl()));
    }

    @Test
    public void toolbarShortensTheAddress() {
        WebPageToolbar toolbar = window.mMainView.webPageToolbar;
        TextView title = toolbar.findViewById(R.id.webTitleTextView);
        String[][] cases = {{"https://www.example.com/", "example.com"}, {"http://example.com/a/", "example.com/a/"},
                {"ftp://www.example.com/", "ftp://www.example.com/"}, {"about:startpage", window.getString(R.string.default_url)}};
        for (String[] c : cases) {
            // The test sets the url field directly and calls updateTitle to redraw the title from
            // it.
            tab(window).url = c[0];
            toolbar.updateTitle();
            assertEquals(c[1], title.getText().toString());
        }
    }
}
