/*
 * Looks up SigninActivity's list, the two tab containers, their labels and their underline views
 * in the inflated layout, assigns them to its fields, and sets all seven fields back to null on
 * unbind.
 */
package com.branolin.me.module.news.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    // The decor view is the search root, so activity_singin must already be set as the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    // These two tab containers receive the click listener in bindListener. Each id is required, so
    // a layout without one stops binding.
    target.mLinearLayoutL = Utils.findRequiredViewAsType(source, R.id.ll_top_l, "field 'mLinearLayoutL'", LinearLayout.class);
    target.mLinearLayoutR = Utils.findRequiredViewAsType(source, R.id.ll_top_r, "field 'mLinearLayoutR'", LinearLayout.class);
    target.mTvL = Utils.findRequiredViewAsType(source, R.id.tv_l, "field 'mTvL'", TextView.class);
    target.mTvR = Utils.findRequiredViewAsType(source, R.id.tv_r, "field 'mTvR'", TextView.class);
    // Underline views for each tab, recoloured by onClick to mark the selected tab.
    target.mXxianL = Utils.findRequiredViewAsType(source, R.id.xian_l, "field 'mXxianL'", TextView.class);
    target.mXxianR = Utils.findRequiredViewAsType(source, R.id.xian_r, "field 'mXxianR'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninActivity target = this.target;
    // unbind may run only once; target is cleared before the fields, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLinearLayoutL = null;
    target.mLinearLayoutR = null;
    target.mTvL = null;
    target.mTvR = null;
    target.mXxianL = null;
    target.mXxianR = null;
  }
}
