/*
 * Fills the fragment's bound view fields from the inflated view by resource id, and clears them
 * again on unbind. Each lookup in the constructor uses findRequiredViewAsType, which fails if the
 * id is missing or the view has another type. The quoted field name is used in that failure
 * message. unbind can succeed once per binding, because the target reference is cleared before any
 * field is nulled.
 */
package com.branolin.anew.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class getHomErecruitFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private getHomErecruitFragment target;

  @UiThread
  public getHomErecruitFragment_ViewBinding(getHomErecruitFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.rigster = Utils.findRequiredViewAsType(source, R.id.rigster, "field 'rigster'", ImageView.class);
    target.rlUnRigister = Utils.findRequiredViewAsType(source, R.id.rl_un_rigister, "field 'rlUnRigister'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);
    target.myOrder = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'myOrder'", RelativeLayout.class);
    target.mymoney = Utils.findRequiredViewAsType(source, R.id.mymoney, "field 'mymoney'", RelativeLayout.class);
    target.rlRigister = Utils.findRequiredViewAsType(source, R.id.rl_rigister, "field 'rlRigister'", LinearLayout.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star_1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star_2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star_3, "field 'star3'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star_4, "field 'star4'", ImageView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star_5, "field 'star5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    getHomErecruitFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    // Nulling each field lets the views be collected while the fragment object lives on, for
    // example between onDestroyView and the next onCreateView.
    target.webview = null;
    target.rigster = null;
    target.rlUnRigister = null;
    target.header = null;
    target.username = null;
    target.phoneNum = null;
    target.myOrder = null;
    target.mymoney = null;
    target.rlRigister = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
  }
}
