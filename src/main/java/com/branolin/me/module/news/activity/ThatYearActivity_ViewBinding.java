/*
 * Looks up the activity's list view and refresh layout by id and assigns them to its bound fields;
 * unbind sets them back to null. The one-argument constructor searches the window's decor view, so
 * it needs the content view to be set first. unbind may run only once; a second call throws
 * IllegalStateException.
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

public class ThatYearActivity_ViewBinding implements Unbinder {
  private ThatYearActivity target;

  @UiThread
  public ThatYearActivity_ViewBinding(ThatYearActivity target) {
    // Uses the whole window as the search root for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThatYearActivity_ViewBinding(ThatYearActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not the expected view type, naming the field in the
    // message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThatYearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference makes any later unbind call fail the check above.
    this.target = null;

    target.listview = null;
    target.lv = null;
  }
}
