/*
 * Reacts to page selection in the mouse tutorial pager by telling each TutorialPageView in the
 * adapter's page array whether it is the selected one; scroll callbacks do nothing.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.fenvoro.app.tutorials.MouseTutorialViewPager;

/**
 * Lets only the selected tutorial page run its animation.
 */
public final class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MouseTutorialViewPager pager;

    public TutorialPageChangeListener(MouseTutorialViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        Object[] pages = pager.pagerAdapter.pages;
        for (int i = 0; i < pages.length; i++) {
            // Slots stay null until their page is first built, and the last slot holds the plain
            // finish view; the instanceof check skips both.
            if (pages[i] instanceof TutorialPageView) {
                ((TutorialPageView) pages[i]).setVisible(i == position);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
