/*
 * Connects MasterAffirmOrder's annotated view fields to the views in its layout and releases them
 * again. The constructor looks up each view by id under a root view and assigns it to the
 * activity's field; unbind sets the same fields to null. unbind may run only once, and the second
 * call throws.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;
import com.branolin.me.widget.MyGridView;

public class MasterAffirmOrder_ViewBinding implements Unbinder {
  private MasterAffirmOrder target;

  @UiThread
  public MasterAffirmOrder_ViewBinding(MasterAffirmOrder target) {
    // Uses the activity window's decor view as the root, so the lookups find views from the
    // content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterAffirmOrder_ViewBinding(MasterAffirmOrder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type makes construction fail, naming the
    // field in the error.
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTime'", TextView.class);
    target.projectDetail = Utils.findRequiredViewAsType(source, R.id.project_detail, "field 'projectDetail'", TextView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.addgridview = Utils.findRequiredViewAsType(source, R.id.addgridview, "field 'addgridview'", MyGridView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.addMessage = Utils.findRequiredViewAsType(source, R.id.add_message, "field 'addMessage'", RelativeLayout.class);
    target.btnAppointment = Utils.findRequiredViewAsType(source, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    target.editview = Utils.findRequiredViewAsType(source, R.id.editview, "field 'editview'", EditText.class);
    target.flagMessage1 = Utils.findRequiredView(source, R.id.flag_message_1, "field 'flagMessage1'");
    target.masterImg = Utils.findRequiredViewAsType(source, R.id.master_img, "field 'masterImg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterAffirmOrder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // acting on released bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTime = null;
    target.serviceTime = null;
    target.projectDetail = null;
    target.llService = null;
    target.orderMoney = null;
    target.addgridview = null;
    target.content = null;
    target.addMessage = null;
    target.btnAppointment = null;
    target.editview = null;
    target.flagMessage1 = null;
    target.masterImg = null;
  }
}
