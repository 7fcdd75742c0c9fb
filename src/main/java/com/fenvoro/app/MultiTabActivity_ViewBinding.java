/*
 * Binds MultiTabActivity's mWebView to the webview id. Lookups go through the window's decor view,
 * so the activity's content must be set first, and a missing or mistyped view throws.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class MultiTabActivity_ViewBinding implements Unbinder {
  public MultiTabActivity_ViewBinding(MultiTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiTabActivity_ViewBinding(MultiTabActivity target, View source) {
    target.mWebView = (FrameLayout)Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", FrameLayout.class);
  }

  public void unbind() {
  }
}
