/*
 * Sets a ProductFragment's gridview field from the view with id gridview in the given root, and
 * sets it back to null on unbind.
 */
package com.branolin.anew.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.anew.view.ShopGridview;
import com.branolin.me.R;

public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  @UiThread
  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    this.target = target;

    // Throws with the field name in the message if the view is missing or is not a ShopGridview.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", ShopGridview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
