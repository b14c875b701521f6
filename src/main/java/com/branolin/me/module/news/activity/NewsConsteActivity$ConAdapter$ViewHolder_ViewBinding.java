/*
 * Attaches the icon, name and date views of one constellation grid cell to its ViewHolder by
 * looking each up by id in the cell's inflated view, and detaches them on unbind. The constructor
 * must run first, and unbind may run only once.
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

public class NewsConsteActivity$ConAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsConsteActivity.ConAdapter.ViewHolder target;

  @UiThread
  public NewsConsteActivity$ConAdapter$ViewHolder_ViewBinding(NewsConsteActivity.ConAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.consel = Utils.findRequiredViewAsType(source, R.id.consel, "field 'consel'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mitime = Utils.findRequiredViewAsType(source, R.id.mitime, "field 'mitime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsConsteActivity.ConAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consel = null;
    target.name = null;
    target.mitime = null;
  }
}
