/*
 * Shows a four-page mouse tutorial in a slide-up dialog that back and outside taps cannot dismiss.
 * The prev and next buttons forward clicks to paging listeners, and the pager gets a
 * DialogTutorialListener built with this dialog, 11 and the context. The dialog also listens for
 * page changes and hides prev on the first page and next on the last.
 */
package com.fenvoro.app.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.puffinCloudBrowser.R;

import unnamed.DialogTutorialListener;

public class MouseTutorialDialog extends Dialog implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager) MouseTutorialViewPager mViewPager;
    @BindView(R.id.prevBtn) View mPrevBtn;
    @BindView(R.id.nextBtn) View mNextBtn;

    public MouseTutorialDialog(Context context) {
        super(context, R.style.SlideUpDownDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.view_mouse_tutorial, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // With cancel disabled, closing depends on the tutorial's own listeners.
        setCancelable(false);

        mPrevBtn.setOnClickListener(new PreviousPageClickListener(this));
        mNextBtn.setOnClickListener(new NextPageClickListener(this));

        mViewPager.setTutorialListener(new DialogTutorialListener(this, 11, context));
        // Registered after binding, because mViewPager is null before ButterKnife.bind.
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Scroll progress is not used; only selection matters.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // INVISIBLE rather than GONE keeps each button's slot, so the other button does not shift.
        // Page 0 hides prev, page 3 hides next, and pages 1 and 2 show both.
        mPrevBtn.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // 3 is the index of the last tutorial page
        mNextBtn.setVisibility(position == 3 ? View.INVISIBLE : View.VISIBLE);
    }
}
