/*
 * Receives the web app manifest lookup result for the add-shortcut form. A null manifest hands
 * over to the fragment's tab-based fill. Otherwise the manifest is stored and the URL and title
 * fields are filled from it, with tab values as fallbacks. A ShortcutIconTask is then started, and
 * its BitmapIconCallback later delivers the icon bitmap the confirm handler needs.
 */
package com.fenvoro.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.webapp.WebappManifest;
import com.fenvoro.lemonade.webapp.WebappManifestManager;
import com.fenvoro.tab.Tab;

import org.chromium.base.Callback;

import unnamed.StringUtils;
import unnamed.BoundCallback;
import unnamed.AppUpgrader;
import unnamed.ShortcutIconTask;

public final class ShortcutInfoCallback implements Callback {
    public final AddShortcutFragment fragment;

    public ShortcutInfoCallback(AddShortcutFragment addShortcutFragment) {
        this.fragment = addShortcutFragment;
    }

    @Override
    public final Runnable bind(Object obj) {
        return new BoundCallback(this, 0, obj);
    }

    @Override
    public final void onResult(Object obj) {
        WebappManifest manifest = (WebappManifest) obj;
        AddShortcutFragment addShortcutFragment = this.fragment;
        if (manifest == null) {
            addShortcutFragment.populateFromTab();
            return;
        }
        addShortcutFragment.webappManifest = manifest;
        Uri uri = manifest.startUrl;
        boolean emptyUrl = StringUtils.isEmpty(uri.toString());
        Tab tab = addShortcutFragment.tab;
        // An empty manifest start URL falls back to the tab's current URL.
        if (emptyUrl) {
            uri = Uri.parse(tab.getUrl());
        }
        // The title prefers the short name, then the name, then the tab's display title. An empty
        // short name with the name "Notes" gives "Notes".
        String str = manifest.shortName;
        if (StringUtils.isEmpty(str)) {
            str = manifest.name;
        }
        String title = StringUtils.isEmpty(str) ? tab.getDisplayTitle() : str;
        addShortcutFragment.mUrlText.setText(uri.toString());
        addShortcutFragment.mTitleText.setText(title);
        BitmapIconCallback bitmapIconCallback = new BitmapIconCallback(addShortcutFragment);
        Context context = addShortcutFragment.requireContext();
        Bitmap favicon = tab.favicon;
        float f = context.getResources().getDisplayMetrics().density;
        // AppUpgrader.pickIcon chooses among the manifest icons using the desired shortcut size
        // and the screen density. The task also receives the tab favicon and the title.
        WebappManifestManager.ImageResource resource = (WebappManifestManager.ImageResource) AppUpgrader.pickIcon(manifest.icons, IconLink.DESIRED_SHORTCUT_SIZE, f);
        new ShortcutIconTask(addShortcutFragment, resource, context, favicon, title, f, bitmapIconCallback).execute(new Void[0]);
    }
}
