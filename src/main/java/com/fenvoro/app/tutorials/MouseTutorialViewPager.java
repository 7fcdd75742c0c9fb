/*
 * A ViewPager for the mouse tutorial that builds its own adapter and page-change listener, hands
 * both of them this pager, and registers them in the constructor. It also posts a
 * MultiTaskRunnable of kind 10 to the pager's queue, so it runs after construction. A
 * TutorialListener can be set at any time through the setter.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import unnamed.MultiTaskRunnable;
import unnamed.TutorialListener;
import unnamed.TutorialPageChangeListener;
import unnamed.TutorialPagerAdapter;

public class MouseTutorialViewPager extends ViewPager {
    /**
     * Field initializers run after super() and before the constructor body, so the adapter already
     * exists when setAdapter is called.
     */
    public final TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(this);
    public final TutorialPageChangeListener pageChangeListener;
    public TutorialListener tutorialListener;

    public MouseTutorialViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setAdapter(pagerAdapter);
        pageChangeListener = new TutorialPageChangeListener(this);
        addOnPageChangeListener(pageChangeListener);
        post(new MultiTaskRunnable(10, this));
    }

    public void setTutorialListener(TutorialListener tutorialListener) {
        this.tutorialListener = tutorialListener;
    }
}
