/*
 * Runnable that hides the no-connection view's image on a small screen in landscape and shows it
 * otherwise, checking the screen state only when it runs.
 */
package com.fenvoro.app.view;

import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;

public final class ImageVisibilityRunnable implements Runnable {
    public final NoConnectionFullView view;

    public ImageVisibilityRunnable(NoConnectionFullView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        NoConnectionFullView view = this.view;
        view.mImage.setVisibility(!LemonUtilities.isLargeScreen() && LemonUtilities.isLandscape() ? View.GONE : View.VISIBLE);
    }
}
