/*
 * Attaches TestActivity's collapsible text view by id, searching the window's decor view by
 * default or a given source view. unbind nulls the field and forgets the target.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.anew.view.CollapsibleTextView;
import com.branolin.me.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view found is not a CollapsibleTextView.
    target.descCollapseTv = Utils.findRequiredViewAsType(source, R.id.desc_collapse_tv, "field 'descCollapseTv'", CollapsibleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descCollapseTv = null;
  }
}
