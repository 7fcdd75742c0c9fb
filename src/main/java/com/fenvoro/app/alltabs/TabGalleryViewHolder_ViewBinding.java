package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import unnamed.ViewFinder;

/**
 * mRoot and closeSingleTabBtn are bound as plain View, so any view type fits them. text and
 * imageView must match their declared types.
 */
public class TabGalleryViewHolder_ViewBinding implements Unbinder {

  /** Constructor */
  public TabGalleryViewHolder_ViewBinding(TabGalleryViewHolder target, View source) {
    target.mRoot = ViewFinder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.text = ViewFinder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.screenShot, "field 'imageView'", ImageView.class);
    target.closeSingleTabBtn = ViewFinder.findRequiredView(source, R.id.closeSingleTabBtn, "field 'closeSingleTabBtn'");
  }

}
