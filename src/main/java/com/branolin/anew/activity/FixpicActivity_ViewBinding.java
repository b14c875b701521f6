/*
 * Looks up ll_imageview in the given view, or in the activity window's decor view, and stores it
 * in FixpicActivity's field; unbind clears the field and throws if called a second time.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class FixpicActivity_ViewBinding implements Unbinder {
  private FixpicActivity target;

  @UiThread
  public FixpicActivity_ViewBinding(FixpicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixpicActivity_ViewBinding(FixpicActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a LinearLayout.
    target.llImageview = Utils.findRequiredViewAsType(source, R.id.ll_imageview, "field 'llImageview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixpicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageview = null;
  }
}
