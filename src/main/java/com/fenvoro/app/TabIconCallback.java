/*
 * Delivers an icon bitmap to the add-shortcut form. It stores the bitmap in the fragment's
 * iconBitmap, which the confirm handler checks before building a shortcut, shows it in the icon
 * view and calls setLoading(true).
 */
package com.fenvoro.app;

import android.graphics.Bitmap;

import org.chromium.base.Callback;

import unnamed.BoundCallback;

public final class TabIconCallback implements Callback {
    public final AddShortcutFragment fragment;

    public TabIconCallback(AddShortcutFragment addShortcutFragment) {
        this.fragment = addShortcutFragment;
    }

    @Override
    public final Runnable bind(Object obj) {
        return new BoundCallback(this, 0, obj);
    }

    @Override
    public final void onResult(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        AddShortcutFragment addShortcutFragment = this.fragment;
        addShortcutFragment.iconBitmap = bitmap;
        addShortcutFragment.mIcon.setImageBitmap(bitmap);
        addShortcutFragment.setLoading(true);
    }
}
