/*
 * Sets four view fields of getHomeFragment for ButterKnife and clears them again: the constructor
 * finds each id in the source view and casts it to the field's type, and unbind nulls them.
 */
package com.branolin.anew.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;
import com.branolin.me.widget.MyGridView;

public class getHomeFragment_ViewBinding implements Unbinder {
  private getHomeFragment target;

  @UiThread
  public getHomeFragment_ViewBinding(getHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.mygridview = Utils.findRequiredViewAsType(source, R.id.mygridview, "field 'mygridview'", MyGridView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    getHomeFragment target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mygridview = null;
    target.gridview = null;
    target.content = null;
    target.gridLayout = null;
  }
}
