/*
 * Finds the three views that MyChannel reads as tvSelect, listview and moneyNum inside a source
 * view and assigns them to those fields, failing if any ID is missing or has the wrong type.
 * unbind nulls those fields and the stored target, and a second unbind call throws.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class MyChannel_ViewBinding implements Unbinder {
  private MyChannel target;

  @UiThread
  public MyChannel_ViewBinding(MyChannel target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChannel_ViewBinding(MyChannel target, View source) {
    this.target = target;

    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.moneyNum=Utils.findRequiredViewAsType(source,R.id.moneyNum,"field 'moneyNum'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChannel target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvSelect = null;
    target.listview = null;
    target.moneyNum = null;
  }
}
