/*
 * Finds PastRecordsActivity's list and lv views by id, assigns them to its fields, and clears them
 * when unbind is called.
 */
package com.branolin.me.module.news.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branolin.me.R;

public class PastRecordsActivity_ViewBinding implements Unbinder {
  private PastRecordsActivity target;

  @UiThread
  public PastRecordsActivity_ViewBinding(PastRecordsActivity target) {
    // The decor view serves as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PastRecordsActivity_ViewBinding(PastRecordsActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    // findRequiredViewAsType fails if the id is missing or the view has another type.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastRecordsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.lv = null;
  }
}
