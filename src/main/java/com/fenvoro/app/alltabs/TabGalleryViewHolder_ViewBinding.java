/*
 * Binds one tab cell's views for ButterKnife.bind: the root and close button are looked up as
 * plain views, while the title and screenshot are also cast to TextView and ImageView; a missing
 * id fails the bind.
 */
package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class TabGalleryViewHolder_ViewBinding implements Unbinder {

  /** Constructor */
  public TabGalleryViewHolder_ViewBinding(TabGalleryViewHolder target, View source) {
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.screenShot, "field 'imageView'", ImageView.class);
    target.closeSingleTabBtn = Utils.findRequiredView(source, R.id.closeSingleTabBtn, "field 'closeSingleTabBtn'");
  }

  @Override
  public void unbind() {
  }

}
