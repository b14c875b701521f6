/*
 * Connects each view field of a MasterOrderDetail to the view with the matching id under a root
 * view, and later clears those fields again. The constructor looks up every id once and stores the
 * result in the target, cast to the field's widget type; unbind nulls the same fields and drops
 * the target. The binding is one-shot: construct it only after the layout exists, call unbind at
 * most once, and keep the two field lists in step when a view is added or removed.
 */
package com.branolin.anew.activity;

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

public class MasterOrderDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as proof that it has already
   * run.
   */
  private MasterOrderDetail target;

  @UiThread
  public MasterOrderDetail_ViewBinding(MasterOrderDetail target) {
    // Uses the activity window's decor view as the search root, so the content view has to be set
    // before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterOrderDetail_ViewBinding(MasterOrderDetail target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, stops construction with
    // an error naming the quoted field instead of leaving the field null.
    target.orderdes = Utils.findRequiredViewAsType(source, R.id.orderdes, "field 'orderdes'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.reLocation = Utils.findRequiredViewAsType(source, R.id.re_location, "field 'reLocation'", RelativeLayout.class);
    target.addPhone = Utils.findRequiredViewAsType(source, R.id.add_phone, "field 'addPhone'", TextView.class);
    // No class is given here, so flagMessage gets a plain View; flagOrder below is bound the same
    // way.
    target.flagMessage = Utils.findRequiredView(source, R.id.flag_message, "field 'flagMessage'");
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTime'", TextView.class);
    target.projectDetail = Utils.findRequiredViewAsType(source, R.id.project_detail, "field 'projectDetail'", TextView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.flagOrder = Utils.findRequiredView(source, R.id.flag_order, "field 'flagOrder'");
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.orderDetail = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'orderDetail'", TextView.class);
    target.addOrder = Utils.findRequiredViewAsType(source, R.id.add_order, "field 'addOrder'", TextView.class);
    target.reject = Utils.findRequiredViewAsType(source, R.id.reject, "field 'reject'", TextView.class);
    target.jjiedan = Utils.findRequiredViewAsType(source, R.id.jjiedan, "field 'jjiedan'", LinearLayout.class);
    target.affirmOrder = Utils.findRequiredViewAsType(source, R.id.affirm_order, "field 'affirmOrder'", TextView.class);
    target.llAffirm = Utils.findRequiredViewAsType(source, R.id.ll_affirm, "field 'llAffirm'", LinearLayout.class);
    target.addressLocation = Utils.findRequiredViewAsType(source, R.id.address_location, "field 'addressLocation'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", RelativeLayout.class);
    target.userRemark = Utils.findRequiredViewAsType(source, R.id.user_remark, "field 'userRemark'", TextView.class);
    target.llUserRemark = Utils.findRequiredViewAsType(source, R.id.ll_user_remark, "field 'llUserRemark'", LinearLayout.class);
    target.masterMoney = Utils.findRequiredViewAsType(source, R.id.master_money, "field 'masterMoney'", TextView.class);
    target.masterImg = Utils.findRequiredViewAsType(source, R.id.master_img, "field 'masterImg'", RelativeLayout.class);
    target.masterRemark = Utils.findRequiredViewAsType(source, R.id.master_remark, "field 'masterRemark'", TextView.class);
    target.llMasterRemark = Utils.findRequiredViewAsType(source, R.id.ll_master_remark, "field 'llMasterRemark'", LinearLayout.class);
    target.masterOk = Utils.findRequiredViewAsType(source, R.id.master_ok, "field 'masterOk'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterOrderDetail target = this.target;
    // A second call throws rather than doing nothing, so whoever owns the binding must call unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released once the activity is done with them; any field
    // bound in the constructor must also be cleared here, in the same set.
    target.orderdes = null;
    target.orderState = null;
    target.name = null;
    target.location = null;
    target.reLocation = null;
    target.addPhone = null;
    target.flagMessage = null;
    target.orderTime = null;
    target.serviceTime = null;
    target.projectDetail = null;
    target.llService = null;
    target.flagOrder = null;
    target.orderMoney = null;
    target.orderDetail = null;
    target.addOrder = null;
    target.reject = null;
    target.jjiedan = null;
    target.affirmOrder = null;
    target.llAffirm = null;
    target.addressLocation = null;
    target.back = null;
    target.userImg = null;
    target.userRemark = null;
    target.llUserRemark = null;
    target.masterMoney = null;
    target.masterImg = null;
    target.masterRemark = null;
    target.llMasterRemark = null;
    target.masterOk = null;
  }
}
