/*
 * Handles the confirm tap of the add-shortcut form in AddShortcutFragment. It checks that the
 * title and URL fields are filled, then turns the fragment's URL, title, icon bitmap and optional
 * web app manifest into a VIEW intent aimed at DispatcherActivity. On API 26 and up that intent is
 * pinned as a launcher shortcut through ShortcutManager; below that it goes out with the older
 * install-shortcut broadcast. The icon bitmap is set earlier by the fragment's icon callbacks.
 * Without it no shortcut is made, but the form still closes.
 */
package com.fenvoro.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.Base64;
import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.webapp.WebappManifest;

import java.io.ByteArrayOutputStream;

import unnamed.WebViewHelper;
import unnamed.ShortcutApi;

public final class AddShortcutClickListener implements View.OnClickListener {
    public final AddShortcutFragment fragment;

    public AddShortcutClickListener(AddShortcutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AddShortcutFragment addShortcutFragment = this.fragment;
        // Empty fields are checked title first, so focus lands on the first missing field and the
        // form stays open.
        if (addShortcutFragment.mTitleText.getText().length() == 0) {
            addShortcutFragment.mTitleText.requestFocus();
        } else if (addShortcutFragment.mUrlText.getText().length() == 0) {
            addShortcutFragment.mUrlText.requestFocus();
        } else {
            // A shortcut is built only once an icon has arrived. The back stack pop at the end
            // runs whenever both fields are filled, with or without an icon.
            if (addShortcutFragment.iconBitmap != null) {
                Context context = addShortcutFragment.requireContext();
                Uri parse = Uri.parse(addShortcutFragment.mUrlText.getText().toString());
                String obj = addShortcutFragment.mTitleText.getText().toString();
                Bitmap iconBitmap = addShortcutFragment.iconBitmap;
                WebappManifest manifest = addShortcutFragment.webappManifest;
                Intent intent = new Intent(context, DispatcherActivity.class);
                intent.setAction("android.intent.action.VIEW");
                intent.setData(parse);
                intent.putExtra("name", obj);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 0 has no effect. The bytes travel as
                // a Base64 string in the "icon" extra, which the receiving side must decode.
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
                intent.putExtra("icon", Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0));
                if (manifest != null) {
                    Uri uri = manifest.scope;
                    if (uri != null) {
                        intent.putExtra("scopeUri", uri.toString());
                    }
                    // Manifest orientation 7 or 1 maps to force_orientation 1, and 6 or 3 maps to
                    // 2. Any other value adds no extra.
                    int i2 = manifest.orientation;
                    if (i2 == 7 || i2 == 1) {
                        intent.putExtra("force_orientation", 1);
                    } else if (i2 == 6 || i2 == 3) {
                        intent.putExtra("force_orientation", 2);
                    }
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    // The id carries the current time in milliseconds, so a time of 12345 gives
                    // "pinShortcut_12345". Each tap in a different millisecond makes a distinct
                    // pinned shortcut.
                    ShortcutInfo.Builder builder = ShortcutApi.newBuilder(context, "pinShortcut_" + System.currentTimeMillis());
                    ShortcutApi.setIntent(builder, intent);
                    ShortcutApi.setShortLabel(builder, obj);
                    ShortcutApi.setIcon(builder, Icon.createWithBitmap(iconBitmap));
                    // These extras are set only when LemonUtilities reports the app's own
                    // launcher.
                    if (LemonUtilities.hasInternalLauncher()) {
                        PersistableBundle persistableBundle = new PersistableBundle();
                        persistableBundle.putBoolean("com.fenvoro.internal.intent.extra.DISABLE_BADGE", true);
                        persistableBundle.putBoolean("com.fenvoro.internal.intent.extra.REQUEST_SHORTCUT_SKIP_CONFIRM", true);
                        persistableBundle.putBoolean("com.fenvoro.internal.intent.extra.REMOVE_DYNAMIC_SHORTCUT", true);
                        ShortcutApi.setExtras(builder, persistableBundle);
                    }
                    WebViewHelper.requestPinShortcut(context.getSystemService(ShortcutManager.class), builder.build());
                } else {
                    // Below API 26 the broadcast carries the bitmap itself rather than an Icon,
                    // and sets "duplicate" to false. Afterwards an activity with the HOME category
                    // is started.
                    Intent intent2 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    intent2.putExtra("android.intent.extra.shortcut.INTENT", intent);
                    intent2.putExtra("android.intent.extra.shortcut.NAME", obj);
                    intent2.putExtra("android.intent.extra.shortcut.ICON", iconBitmap);
                    intent2.putExtra("duplicate", false);
                    context.sendBroadcast(intent2);
                    Intent intent3 = new Intent("android.intent.action.MAIN");
                    intent3.addCategory("android.intent.category.HOME");
                    intent3.setFlags(268435456);
                    context.startActivity(intent3);
                }
            }
            addShortcutFragment.getParentFragmentManager().popBackStack();
        }
    }
}
