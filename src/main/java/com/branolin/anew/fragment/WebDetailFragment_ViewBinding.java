/*
 * Binds and releases WebDetailFragment's webview field. The constructor finds R.id.webview in the
 * source view as a required WebView. unbind sets the field to null and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.branolin.anew.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class WebDetailFragment_ViewBinding implements Unbinder {
  private WebDetailFragment target;

  @UiThread
  public WebDetailFragment_ViewBinding(WebDetailFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
