/*
 * Binds the title and description text views of one dream result row to its ViewHolder from the
 * row's inflated view, and nulls them on unbind.
 */
package com.branolin.me.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class NewsDreamActivity$DreamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsDreamActivity.DreamAdapter.ViewHolder target;

  @UiThread
  public NewsDreamActivity$DreamAdapter$ViewHolder_ViewBinding(
      NewsDreamActivity.DreamAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDreamActivity.DreamAdapter.ViewHolder target = this.target;
    // The target is set to null on the first unbind, so a second one is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
  }
}
