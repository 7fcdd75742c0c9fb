/*
 * Binds each of MainView's @BindView fields to the child with the matching id under the given
 * source view, so MainView must have inflated view_main before binding. Each lookup through
 * Utils.findRequiredViewAsType fails with an exception when the view is missing or has a different
 * type, naming the field in the message. The one-argument constructor uses the MainView itself as
 * the source.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinProgressBar;
import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class MainView_ViewBinding implements Unbinder {
  public MainView_ViewBinding(MainView target) {
    this(target, target);
  }

  public MainView_ViewBinding(MainView target, View source) {
    target.mMainView = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mMainView'", RelativeLayout.class);
    target.mToolbarHolder = (FrameLayout)Utils.findRequiredViewAsType(source, R.id.toolbarHolder, "field 'mToolbarHolder'", FrameLayout.class);
    target.mPageHolder = (FrameLayout)Utils.findRequiredViewAsType(source, R.id.pageHolder, "field 'mPageHolder'", FrameLayout.class);
    target.mControlHolder = (FrameLayout)Utils.findRequiredViewAsType(source, R.id.controlHolder, "field 'mControlHolder'", FrameLayout.class);
    target.mNoConnectionViewHolder = (FrameLayout)Utils.findRequiredViewAsType(source, R.id.noConnectionViewHolder, "field 'mNoConnectionViewHolder'", FrameLayout.class);
    target.mProgressBar = (PuffinProgressBar)Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", PuffinProgressBar.class);
    target.mFindInPageViewHolder = (FrameLayout)Utils.findRequiredViewAsType(source, R.id.find_in_page_view_holder, "field 'mFindInPageViewHolder'", FrameLayout.class);
    target.mCopyPasteToolBarHolder = (FrameLayout)Utils.findRequiredViewAsType(source, R.id.copy_paste_tool_bar_holder, "field 'mCopyPasteToolBarHolder'", FrameLayout.class);
    target.mToolPageView = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.tool_page_view, "field 'mToolPageView'", RelativeLayout.class);
  }

  public void unbind() {
  }
}
