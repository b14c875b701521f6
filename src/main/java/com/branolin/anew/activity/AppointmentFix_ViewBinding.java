/*
 * Fills AppointmentFix's view fields from a view tree and clears them again, as ButterKnife's
 * Unbinder. Each findRequiredViewAsType call looks up an id and casts the view to the field's
 * type. When the view is missing or of the wrong type, the quoted field name appears in the
 * exception it throws. unbind may run only once: it clears its own reference first, then nulls
 * every bound field.
 */
package com.branolin.anew.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;
import com.branolin.me.widget.MyGridView;

public class AppointmentFix_ViewBinding implements Unbinder {
  private AppointmentFix target;

  @UiThread
  public AppointmentFix_ViewBinding(AppointmentFix target) {
    // The decor view is the root of the window, so any view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentFix_ViewBinding(AppointmentFix target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTime'", RelativeLayout.class);
    target.addMessage = Utils.findRequiredViewAsType(source, R.id.add_message, "field 'addMessage'", RelativeLayout.class);
    target.addgridview = Utils.findRequiredViewAsType(source, R.id.addgridview, "field 'addgridview'", MyGridView.class);
    target.btnAppointment = Utils.findRequiredViewAsType(source, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'tvLocation'", TextView.class);
    target.reLocation = Utils.findRequiredViewAsType(source, R.id.re_location, "field 'reLocation'", LinearLayout.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentFix target = this.target;
    // A second call finds the target already cleared and throws instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.serviceTime = null;
    target.addMessage = null;
    target.addgridview = null;
    target.btnAppointment = null;
    target.tvLocation = null;
    target.reLocation = null;
    target.timeText = null;
    target.content = null;
  }
}
