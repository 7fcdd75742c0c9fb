/*
 * Tests TabManager without loading pages. setUp fills the shared static context and a StringUtils
 * settings store backed by default SharedPreferences before building the manager, because
 * resolveUrl reads new-tab settings from it. One test feeds typed text and null to resolveUrl. The
 * other fills the tab list directly, then checks which tab findMostRecentInactive picks and how
 * closeTab shifts currentIndex.
 */
package com.fenvoro.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.preference.PreferenceManager;

import com.fenvoro.lemonade.LemonUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.SettingsStore;
import unnamed.StringUtils;

/** The tab list's rules that need no page: typed addresses, and which tab becomes current. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabManagerTest {
    private TabManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LemonUtilities.appContext = app;
        StringUtils.settings = new SettingsStore();
        // Both prefs and an editor are needed, since the test later writes settings through
        // putString.
        StringUtils.settings.prefs = PreferenceManager.getDefaultSharedPreferences(app);
        StringUtils.settings.editor = StringUtils.settings.prefs.edit();
        manager = new TabManager(app, false, false, null);
    }

    @Test
    public void typedAddressesAreResolved() {
        // The scheme is lowered to https while the host keeps its case.
        assertEquals("https://Example.com/a", manager.resolveUrl("HTTPS://Example.com/a", false));
        // Surrounding spaces are trimmed and an about: address passes through.
        assertEquals("about:blank", manager.resolveUrl("  about:blank ", false));
        assertEquals("http://example.com/", manager.resolveUrl("example.com", false));
        // Text containing a space is not made into a URL and comes back unchanged.
        assertEquals("two words", manager.resolveUrl("two words", false));
        assertEquals("http://example.com:8080/", manager.resolveUrl("example.com:8080", false));
        // A new tab opens the start page unless the home page is chosen.
        assertEquals("about:startpage", manager.resolveUrl(null, false));
        // Both settings are needed: the mode picks the home page and set_home_page supplies its
        // address.
        StringUtils.settings.putString("new_tab_mode", "HOMEPAGE");
        StringUtils.settings.putString("set_home_page", "https://home.test/");
        assertEquals("https://home.test/", manager.resolveUrl(null, false));
    }

    @Test
    public void tabOrderFollowsClosingAndUse() {
        Tab[] tabs = new Tab[4];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new Tab(false);
            tabs[i].url = "https://t" + i + ".test/";
            // Timestamps 100 to 103 make tab 3 the newest, but it is current and so skipped,
            // leaving tab 2.
            tabs[i].timestamp = 100 + i;
            manager.tabs.add(tabs[i]);
        }
        manager.currentIndex = 3;
        // The newest tab other than the current one; ties keep the lower index.
        assertEquals(2, manager.findMostRecentInactive());
        // Tab 0 now ties tab 2 at 102, and the lower index 0 is returned.
        tabs[0].timestamp = 102;
        assertEquals(0, manager.findMostRecentInactive());
        // Closing a tab before the current one keeps the same tab current.
        manager.closeTab(1);
        // The current tab was at index 3 and moves to 2 because one tab before it left the list.
        assertEquals(2, manager.currentIndex);
        assertEquals(3, manager.tabs.size());
        // The match ignores case, finding the upper-cased t2 URL at its shifted index 1.
        assertEquals(1, manager.indexOfUrl("HTTPS://T2.TEST/"));
        // The closed tab's id is no longer found.
        assertEquals(-1, manager.indexOfTabId(tabs[1].tabId));
        // With three tabs left, index 3 is out of range and getTab returns null instead of
        // throwing.
        assertNull(manager.getTab(3));
    }
}
