/*
 * Binds the four views of one list row into a ThatYearActivity.NewsAdapter.ViewHolder and clears
 * them again on unbind. The constructor looks up each id inside the given row view and casts it to
 * the field's type. unbind may run only once; a second call throws IllegalStateException.
 */
package com.branolin.me.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class ThatYearActivity$NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThatYearActivity.NewsAdapter.ViewHolder holder;

  @UiThread
  public ThatYearActivity$NewsAdapter$ViewHolder_ViewBinding(ThatYearActivity.NewsAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Uses the ButterKnife helper, which throws if the id is absent from the row or has the wrong
    // view type. The description string names the field in that error.
    holder.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // The title field is bound to the view with id titles, not title.
    holder.title = Utils.findRequiredViewAsType(source, R.id.titles, "field 'title'", TextView.class);
    holder.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    holder.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThatYearActivity.NewsAdapter.ViewHolder holder = this.holder;
    // After the first unbind the holder reference is null, so a repeated call fails here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.img = null;
    holder.title = null;
    holder.times = null;
    holder.desc = null;
  }
}
