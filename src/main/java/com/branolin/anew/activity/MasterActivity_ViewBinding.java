/*
 * Connects MasterActivity's annotated view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, and the two-argument constructor does each lookup. unbind works once: it nulls target, so
 * a second call throws.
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

public class MasterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks bindings as cleared.
   */
  private MasterActivity target;

  @UiThread
  public MasterActivity_ViewBinding(MasterActivity target) {
    // The decor view only holds the form's views once the content view is set, so this must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterActivity_ViewBinding(MasterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name goes into that error message.
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", TextView.class);
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.addAddress, "field 'addAddress'", TextView.class);
    target.addLocation = Utils.findRequiredViewAsType(source, R.id.add_location, "field 'addLocation'", RelativeLayout.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", EditText.class);
    target.tvPersonage = Utils.findRequiredViewAsType(source, R.id.tv_personage, "field 'tvPersonage'", TextView.class);
    target.personage = Utils.findRequiredViewAsType(source, R.id.personage, "field 'personage'", RelativeLayout.class);
    target.tvAddWork = Utils.findRequiredViewAsType(source, R.id.tv_add_work, "field 'tvAddWork'", TextView.class);
    target.addWork = Utils.findRequiredViewAsType(source, R.id.add_work, "field 'addWork'", RelativeLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.btnAppointment = Utils.findRequiredViewAsType(source, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.buttom = Utils.findRequiredViewAsType(source, R.id.buttom, "field 'buttom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every bound view reference so the activity cannot keep using views from a released
    // layout.
    target.phoneNum = null;
    target.addAddress = null;
    target.addLocation = null;
    target.addressDetail = null;
    target.tvPersonage = null;
    target.personage = null;
    target.tvAddWork = null;
    target.addWork = null;
    target.llContainer = null;
    target.btnAppointment = null;
    target.username = null;
    target.address = null;
    target.buttom = null;
  }
}
