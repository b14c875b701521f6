/*
 * Connects FixSubmitActivity's view fields to the views in its layout and later clears them. The
 * one-argument constructor searches the window's decor view, while the two-argument one looks up
 * each id in the given source view and casts it to the field's type. unbind sets the same fields
 * back to null and drops the target, so it works only once.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class FixSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which clears it first so a repeated call can be detected.
   */
  private FixSubmitActivity target;

  @UiThread
  public FixSubmitActivity_ViewBinding(FixSubmitActivity target) {
    // Uses the whole window content, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixSubmitActivity_ViewBinding(FixSubmitActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or its view has
    // another type, so the layout must contain every one of these views.
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.service_type, "field 'serviceType'", TextView.class);
    target.serviceAddress = Utils.findRequiredViewAsType(source, R.id.service_address, "field 'serviceAddress'", TextView.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTime'", TextView.class);
    target.serviceDetail = Utils.findRequiredViewAsType(source, R.id.service_detail, "field 'serviceDetail'", TextView.class);
    target.rightMoney = Utils.findRequiredViewAsType(source, R.id.right_money, "field 'rightMoney'", TextView.class);
    target.rightMoneyOne = Utils.findRequiredViewAsType(source, R.id.right_money_one, "field 'rightMoneyOne'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", LinearLayout.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.leftOne = Utils.findRequiredViewAsType(source, R.id.left_one, "field 'leftOne'", ImageView.class);
    target.rightOne = Utils.findRequiredViewAsType(source, R.id.right_one, "field 'rightOne'", TextView.class);
    target.moneyDesc = Utils.findRequiredViewAsType(source, R.id.money_desc, "field 'moneyDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixSubmitActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceType = null;
    target.serviceAddress = null;
    target.serviceTime = null;
    target.serviceDetail = null;
    target.rightMoney = null;
    target.rightMoneyOne = null;
    target.money = null;
    target.submit = null;
    target.right = null;
    target.rule = null;
    target.llService = null;
    target.leftOne = null;
    target.rightOne = null;
    target.moneyDesc = null;
  }
}
