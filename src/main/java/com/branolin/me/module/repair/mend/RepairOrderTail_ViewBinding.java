/*
 * Connects the fields of a RepairOrderTail screen to the views in its layout, and later detaches
 * them. The constructor finds each view by its resource ID under a root view and stores it
 * straight into the matching field of the target. unbind reverses this by setting the same fields
 * to null. The binding keeps the target between these two steps, so unbind must follow
 * construction and may run only once; the target's view fields hold views only between those two
 * points.
 */
package com.branolin.me.module.repair.mend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;
import com.branolin.me.widget.MyGridView;

/**
 * Implements Unbinder so that the owner can keep this one object and release every view reference
 * with a single call when the screen's views go away.
 */
public class RepairOrderTail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the views
   * were already released.
   */
  private RepairOrderTail target;

  @UiThread
  public RepairOrderTail_ViewBinding(RepairOrderTail target) {
    // Uses the window's decor view as the root, so each ID is searched across the whole activity
    // layout; the content must already be inflated into the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairOrderTail_ViewBinding(RepairOrderTail target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the ID is missing under source or
    // the view is not of the given class, so renaming or retyping one of these views in the layout
    // fails here at once instead of leaving a null field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTime'", TextView.class);
    target.projectDetail = Utils.findRequiredViewAsType(source, R.id.project_detail, "field 'projectDetail'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.orderdes = Utils.findRequiredViewAsType(source, R.id.orderdes, "field 'orderdes'", TextView.class);
    target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.time_remaining, "field 'timeRemaining'", TextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", LinearLayout.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_Btn, "field 'payBtn'", LinearLayout.class);
    target.buttonConmit = Utils.findRequiredViewAsType(source, R.id.button_conmit, "field 'buttonConmit'", LinearLayout.class);
    target.cacelText = Utils.findRequiredViewAsType(source, R.id.cacel_text, "field 'cacelText'", TextView.class);
    target.buttonTime = Utils.findRequiredViewAsType(source, R.id.button_time, "field 'buttonTime'", LinearLayout.class);
    // The view with this ID must be declared as the app's MyGridView widget in the layout, because
    // the found view is cast to that class.
    target.addgridview = Utils.findRequiredViewAsType(source, R.id.addgridview, "field 'addgridview'", MyGridView.class);
    target.refundMessage = Utils.findRequiredViewAsType(source, R.id.refund_message, "field 'refundMessage'", TextView.class);
    target.refundGone = Utils.findRequiredViewAsType(source, R.id.refund_gone, "field 'refundGone'", LinearLayout.class);
    target.rlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'rlButton'", RelativeLayout.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", TextView.class);
    target.cause = Utils.findRequiredViewAsType(source, R.id.cause, "field 'cause'", RelativeLayout.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
    target.moneyStatus = Utils.findRequiredViewAsType(source, R.id.money_status, "field 'moneyStatus'", TextView.class);
    target.paymentMoney = Utils.findRequiredViewAsType(source, R.id.payment_money, "field 'paymentMoney'", TextView.class);
    target.paymentStatus = Utils.findRequiredViewAsType(source, R.id.payment_status, "field 'paymentStatus'", TextView.class);
    target.appointmentMoney = Utils.findRequiredViewAsType(source, R.id.appointment_money, "field 'appointmentMoney'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.remarkDetail = Utils.findRequiredViewAsType(source, R.id.remark_detail, "field 'remarkDetail'", TextView.class);
    target.RlPic = Utils.findRequiredViewAsType(source, R.id.Rl_pic, "field 'RlPic'", RelativeLayout.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairOrderTail target = this.target;
    // A second call finds the reference already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes this binding forget the target and arms the check above
    // against repeat calls.
    this.target = null;

    // Nulling each bound field lets the views be collected once the layout is discarded, even
    // while the target object lives on; code that reads these fields after this point gets null.
    target.name = null;
    target.location = null;
    target.orderTime = null;
    target.serviceTime = null;
    target.projectDetail = null;
    target.orderMoney = null;
    target.orderState = null;
    target.orderdes = null;
    target.timeRemaining = null;
    target.cancelOrder = null;
    target.payBtn = null;
    target.buttonConmit = null;
    target.cacelText = null;
    target.buttonTime = null;
    target.addgridview = null;
    target.refundMessage = null;
    target.refundGone = null;
    target.rlButton = null;
    target.submitButton = null;
    target.cause = null;
    target.select = null;
    target.moneyStatus = null;
    target.paymentMoney = null;
    target.paymentStatus = null;
    target.appointmentMoney = null;
    target.desc = null;
    target.llService = null;
    target.money = null;
    target.remarkDetail = null;
    target.RlPic = null;
    target.right = null;
    target.llRemark = null;
  }
}
