/*
 * Fills AddAddress's five view fields from a root view and nulls them on unbind. A missing id or a
 * view of the wrong type makes the lookup throw.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class AddAddress_ViewBinding implements Unbinder {
  private AddAddress target;

  @UiThread
  public AddAddress_ViewBinding(AddAddress target) {
    // Defaults the root to the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddress_ViewBinding(AddAddress target, View source) {
    this.target = target;

    target.btnAddress = Utils.findRequiredViewAsType(source, R.id.btn_address, "field 'btnAddress'", Button.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.refresh_ptr_plvl, "field 'listview'", ListView.class);
    target.rlGone = Utils.findRequiredViewAsType(source, R.id.rl_gone, "field 'rlGone'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddress target = this.target;
    // Clearing target before the fields makes a second unbind fail with IllegalStateException
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddress = null;
    target.listview = null;
    target.rlGone = null;
    target.content = null;
    target.btnSave = null;
  }
}
