/*
 * Finds the activity's list and refresh layout by id and stores them into its fields; unbind
 * clears them again.
 */
package com.branolin.me.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branolin.me.R;

public class ChatsActivity_ViewBinding implements Unbinder {
  private ChatsActivity target;

  @UiThread
  public ChatsActivity_ViewBinding(ChatsActivity target) {
    // When no source view is given, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatsActivity_ViewBinding(ChatsActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatsActivity target = this.target;
    // The target is cleared first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.lv = null;
  }
}
