package com.fenvoro.lemonade.notifications;

import android.graphics.Bitmap;

import org.chromium.base.annotations.CalledByNative;

/** One button of a web notification: type 0 a plain button, 1 a text reply (label is its hint). */
public class ActionInfo {
    public final int type;
    public final Bitmap icon;
    public final String title;
    public final String label;

    @CalledByNative
    public ActionInfo(int type, Bitmap icon, String title, String label) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.label = label;
    }
}
