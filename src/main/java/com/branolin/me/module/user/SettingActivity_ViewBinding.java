/*
 * Butter Knife binding for SettingActivity. The constructors look up the required cancellation
 * view, from the window's decor view by default, and assign it to the activity field. unbind
 * clears both that field and the target, so a second unbind throws IllegalStateException.
 */
package com.branolin.me.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.cancellation or it is not a LinearLayout.
    target.cancellation = Utils.findRequiredViewAsType(source, R.id.cancellation, "field 'cancellation'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancellation = null;
  }
}
