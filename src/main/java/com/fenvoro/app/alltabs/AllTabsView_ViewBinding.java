/*
 * Fills AllTabsView's annotated view fields: ButterKnife.bind finds this class by the target's
 * name and runs its two-argument constructor, which looks up each required id in the source view
 * and casts it to the field's type.
 */
package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class AllTabsView_ViewBinding implements Unbinder {

  /** Constructor */
  public AllTabsView_ViewBinding(AllTabsView target) {
    this(target, target);
  }

  /** Constructor */
  public AllTabsView_ViewBinding(AllTabsView target, View source) {
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.allTabViewLayout, "field 'mLayout'", LinearLayout.class);
    target.mGridRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mGridRecyclerView'", RecyclerView.class);
    target.mAddTabBtn = Utils.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", TextView.class);
    target.mDeleteTabBtn = Utils.findRequiredViewAsType(source, R.id.deleteTabBtn, "field 'mDeleteTabBtn'", TextView.class);
  }

  /**
   * Nothing is released; the fields keep their views.
   */
  @Override
  public void unbind() {
  }

}
