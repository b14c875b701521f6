/*
 * Attaches TableBillActivity's three total text views by id, from the window's decor view or a
 * given source view, and fails if any is missing or of another type. unbind nulls them and forgets
 * the target.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class TableBillActivity_ViewBinding implements Unbinder {
  private TableBillActivity target;

  @UiThread
  public TableBillActivity_ViewBinding(TableBillActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableBillActivity_ViewBinding(TableBillActivity target, View source) {
    this.target = target;

    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.todayMoney = Utils.findRequiredViewAsType(source, R.id.today_money, "field 'todayMoney'", TextView.class);
    target.lastmoney = Utils.findRequiredViewAsType(source, R.id.lastmoney, "field 'lastmoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableBillActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.todayMoney = null;
    target.lastmoney = null;
  }
}
