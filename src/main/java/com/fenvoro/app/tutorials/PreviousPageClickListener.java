/*
 * Moves the tutorial dialog's pager back one page, with smooth scrolling, when clicked.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PreviousPageClickListener implements View.OnClickListener {
    public final MouseTutorialDialog dialog;

    public PreviousPageClickListener(MouseTutorialDialog mouseTutorialDialog) {
        this.dialog = mouseTutorialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MouseTutorialDialog mouseTutorialDialog = this.dialog;
        int currentItem = mouseTutorialDialog.mViewPager.getCurrentItem();
        // At index 0 nothing happens, so the pager is never given a negative index; index 2 goes
        // to 1.
        if (currentItem > 0) {
            ViewPager viewPager = mouseTutorialDialog.mViewPager;
            viewPager.setCurrentItem(currentItem - 1, true);
        }
    }
}
