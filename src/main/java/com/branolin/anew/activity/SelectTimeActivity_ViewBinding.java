/*
 * Binds SelectTimeActivity's four @BindView fields to views found under a root view and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root; each lookup throws when the id is missing or the view is of another type. unbind sets the
 * fields to null and drops the target, so a second call throws IllegalStateException.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.anew.view.ViewPagerHorizontalScrollView;
import com.branolin.me.R;
import com.branolin.me.widget.MyGridView;

public class SelectTimeActivity_ViewBinding implements Unbinder {
  private SelectTimeActivity target;

  @UiThread
  public SelectTimeActivity_ViewBinding(SelectTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTimeActivity_ViewBinding(SelectTimeActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the view cannot be found or
    // cast.
    target.integralGrad = Utils.findRequiredViewAsType(source, R.id.integral_grad, "field 'integralGrad'", LinearLayout.class);
    target.horizontalscrollview = Utils.findRequiredViewAsType(source, R.id.horizontalscrollview, "field 'horizontalscrollview'", ViewPagerHorizontalScrollView.class);
    target.addgridview = Utils.findRequiredViewAsType(source, R.id.addgridview, "field 'addgridview'", MyGridView.class);
    target.buttonConmit = Utils.findRequiredViewAsType(source, R.id.button_conmit, "field 'buttonConmit'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    target.integralGrad = null;
    target.horizontalscrollview = null;
    target.addgridview = null;
    target.buttonConmit = null;
  }
}
