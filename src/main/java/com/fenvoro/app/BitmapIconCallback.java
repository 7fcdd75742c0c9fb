/*
 * Receives the icon bitmap made for the add-shortcut form and stores it in the fragment's
 * iconBitmap, which the confirm handler requires before it builds a shortcut. It then shows the
 * bitmap in the icon view and calls setLoading(true).
 */
package com.fenvoro.app;

import android.graphics.Bitmap;

import org.chromium.base.Callback;

import unnamed.BoundCallback;

public final class BitmapIconCallback implements Callback {
    public final AddShortcutFragment fragment;

    public BitmapIconCallback(AddShortcutFragment addShortcutFragment) {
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
