/*
 * Moves the tutorial dialog's pager forward one page, with smooth scrolling, when clicked.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class NextPageClickListener implements View.OnClickListener {
    public final MouseTutorialDialog dialog;

    public NextPageClickListener(MouseTutorialDialog mouseTutorialDialog) {
        this.dialog = mouseTutorialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MouseTutorialDialog mouseTutorialDialog = this.dialog;
        int currentItem = mouseTutorialDialog.mViewPager.getCurrentItem();
        mouseTutorialDialog.mViewPager.getAdapter().getClass();
        // Only an index below 3 advances, so 2 goes to 3, and a click at 3 or beyond does nothing.
        if (currentItem < 3) {
            ViewPager viewPager = mouseTutorialDialog.mViewPager;
            viewPager.setCurrentItem(currentItem + 1, true);
        }
    }
}
