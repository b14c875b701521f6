/*
 * Assigns rejectOrder's three annotated view fields by id and clears them on unbind. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any given root. Each lookup throws if the view is missing or has another type. unbind
 * may run only once, because it nulls target and a second call then throws IllegalStateException.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class rejectOrder_ViewBinding implements Unbinder {
  private rejectOrder target;

  @UiThread
  public rejectOrder_ViewBinding(rejectOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public rejectOrder_ViewBinding(rejectOrder target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'editView'", EditText.class);
    target.btnAppointment = Utils.findRequiredViewAsType(source, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    rejectOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.editView = null;
    target.btnAppointment = null;
  }
}
