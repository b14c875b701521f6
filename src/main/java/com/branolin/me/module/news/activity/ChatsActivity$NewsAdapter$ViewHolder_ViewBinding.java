/*
 * Finds the four views of a news row by id inside the row view and stores them into the holder's
 * fields; unbind nulls them again.
 */
package com.branolin.me.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class ChatsActivity$NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatsActivity.NewsAdapter.ViewHolder target;

  @UiThread
  public ChatsActivity$NewsAdapter$ViewHolder_ViewBinding(ChatsActivity.NewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The view with id titles fills the field named title, and a missing view makes the required
    // lookup fail.
    target.title = Utils.findRequiredViewAsType(source, R.id.titles, "field 'title'", TextView.class);
    target.souce = Utils.findRequiredViewAsType(source, R.id.souce, "field 'souce'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatsActivity.NewsAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.souce = null;
    target.img = null;
    target.layout = null;
  }
}
