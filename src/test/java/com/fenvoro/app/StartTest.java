package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StartPageSettings;

/** The start: the manifest's launcher activity opens the browser window on its main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensMainScreenWithOneTab() throws Exception {
        MultiTabActivity window = Harness.start(new Intent());

        assertEquals(1, window.mTabManager.tabs.size());
        Tab tab = window.mTabManager.getTab(0);
        assertTrue(StartPageSettings.isStartPageUrl(tab.getUrl()));
        assertSame(tab.startPageView, tab.activeView);
        // The engine made the tab's page through the client's creation callback.
        assertTrue(tab.webPage.gri() > 0);
        WebPageToolbar toolbar = window.mMainView.webPageToolbar;
        assertTrue(toolbar.isShown());
        assertEquals("1", ((TextView) toolbar.findViewById(R.id.tabCountTextView)).getText().toString());
    }
}
