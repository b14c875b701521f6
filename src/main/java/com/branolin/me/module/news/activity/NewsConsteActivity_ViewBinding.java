/*
 * Looks up the constellation screen's grid, scroll view and pull-to-refresh layout by id, stores
 * them in the activity's fields, and nulls those fields on unbind.
 */
package com.branolin.me.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;

public class NewsConsteActivity_ViewBinding implements Unbinder {
  private NewsConsteActivity target;

  @UiThread
  public NewsConsteActivity_ViewBinding(NewsConsteActivity target) {
    // With no explicit root, it searches the activity window's decor view, so setContentView must
    // already have run, as it does in initContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsConsteActivity_ViewBinding(NewsConsteActivity target, View source) {
    this.target = target;

    target.gvinfo = Utils.findRequiredViewAsType(source, R.id.gv_info, "field 'gvinfo'", MyGridView.class);
    target.sv_index_content = Utils.findRequiredViewAsType(source, R.id.sv_index_content, "field 'sv_index_content'", ScrollView.class);
    target.ptr_index_scroll = Utils.findRequiredViewAsType(source, R.id.ptr_index_scroll, "field 'ptr_index_scroll'", PtrScrollViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsConsteActivity target = this.target;
    // unbind clears the target on its first call, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvinfo = null;
    target.sv_index_content = null;
    target.ptr_index_scroll = null;
  }
}
