/*
 * Binds a MasterOrder activity's tab strip and fragment container from a root view, and clears
 * both references on unbind, which may run only once.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class MasterOrder_ViewBinding implements Unbinder {
  private MasterOrder target;

  @UiThread
  public MasterOrder_ViewBinding(MasterOrder target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterOrder_ViewBinding(MasterOrder target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_holder, "field 'tabLayout'", TabLayout.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterOrder target = this.target;
    // Throws on a second unbind, because the target reference is gone after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.fragmentContent = null;
  }
}
