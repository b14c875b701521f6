/*
 * Binds and clears the two views of one DiscAdapter row holder. The constructor finds the icon and
 * name views in the row and stores them on the holder, and unbind sets them back to null. It must
 * be constructed before unbind, and unbind can succeed only once.
 */
package com.branolin.me.module.index.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class DiscFragment$DiscAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets this to null, so a second unbind call fails.
   */
  private DiscFragment.DiscAdapter.ViewHolder target;

  @UiThread
  public DiscFragment$DiscAdapter$ViewHolder_ViewBinding(DiscFragment.DiscAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", ImageView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscFragment.DiscAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icons = null;
    target.item_name = null;
  }
}
