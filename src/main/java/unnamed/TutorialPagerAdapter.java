/*
 * Supplies the mouse tutorial's pages to a ViewPager from a four-slot cache: instantiateItem
 * builds a position's page the first time, keeps it in pages and adds it to the container, while
 * destroyItem only removes the view, so a later visit reuses the same object. Positions 0 to 2 are
 * page-view classes, and position 3 is an inflated layout whose button calls the pager's
 * tutorialListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialDragPageView;
import com.fenvoro.app.tutorials.MouseTutorialMovePageView;
import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;
import com.fenvoro.app.tutorials.MouseTutorialViewPager;
import com.fenvoro.app.tutorials.MovePathLayoutListener;
import com.fenvoro.puffinCloudBrowser.R;

/**
 * The four tutorial pages: move, drag, right click, and a last page whose button ends the
 * tutorial. Each page is built once, on first use.
 */
public final class TutorialPagerAdapter extends PagerAdapter {
    public final MouseTutorialViewPager pager;
    /**
     * TutorialPageChangeListener also reads this array to toggle page visibility; its length fixes
     * getCount at 4.
     */
    public final View[] pages = new View[4];

    public TutorialPagerAdapter(MouseTutorialViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final int getCount() {
        return pages.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = pages[position];
        if (page == null) {
            switch (position) {
                case 0:
                    page = new MouseTutorialMovePageView(container.getContext(), this);
                    // The first layout walks the finger onto the cursor; the move loop starts
                    // from there.
                    page.getViewTreeObserver().addOnGlobalLayoutListener(new MovePathLayoutListener((MouseTutorialMovePageView) page));
                    break;
                case 1:
                    page = new MouseTutorialDragPageView(container.getContext(), this);
                    break;
                case 2:
                    page = new MouseTutorialRightClickPageView(container.getContext(), this);
                    break;
                // Every position past 2 builds the finish page; with getCount at 4, that is only
                // position 3.
                default:
                    page = LayoutInflater.from(container.getContext()).inflate(R.layout.view_mouse_tutorial_finish, container, false);
                    page.findViewById(R.id.mouse_tutorial_finish_button).setOnClickListener(v -> {
                        // The listener is read at click time, so one set after the page was built
                        // is still used; a null listener makes the click do nothing.
                        if (pager.tutorialListener != null) {
                            pager.tutorialListener.onTutorialFinished();
                        }
                    });
                    break;
            }
            pages[position] = page;
        }
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays cached in pages, so the next instantiateItem adds it back without
        // rebuilding it.
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
