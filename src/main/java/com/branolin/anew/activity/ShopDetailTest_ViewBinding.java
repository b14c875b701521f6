/*
 * Binds ShopDetailTest's annotated view fields to views looked up by id under a root view, and
 * clears them again in unbind; the one-argument constructor uses the activity window's decor view
 * as that root.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.anew.view.CustomScrollView;
import com.branolin.anew.view.CustomViewpager;
import com.branolin.me.R;

public class ShopDetailTest_ViewBinding implements Unbinder {
  private ShopDetailTest target;

  @UiThread
  public ShopDetailTest_ViewBinding(ShopDetailTest target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailTest_ViewBinding(ShopDetailTest target, View source) {
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all nine ids with matching view classes.
    this.target = target;

    target.tablayoutHolder = Utils.findRequiredViewAsType(source, R.id.tablayout_holder, "field 'tablayoutHolder'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewpager.class);
    target.tablayoutReal = Utils.findRequiredViewAsType(source, R.id.tablayout_real, "field 'tablayoutReal'", TabLayout.class);
    target.holderRl = Utils.findRequiredViewAsType(source, R.id.holder_rl, "field 'holderRl'", RelativeLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.realRl = Utils.findRequiredViewAsType(source, R.id.real_rl, "field 'realRl'", RelativeLayout.class);
    target.real_title = Utils.findRequiredViewAsType(source, R.id.real_title, "field 'real_title'", RelativeLayout.class);
    target.integralGrad = Utils.findRequiredViewAsType(source, R.id.integral_grad, "field 'integralGrad'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailTest target = this.target;
    // A second unbind throws, because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds any of these views after unbinding.
    target.tablayoutHolder = null;
    target.viewpager = null;
    target.tablayoutReal = null;
    target.holderRl = null;
    target.arrow = null;
    target.realRl = null;
    target.real_title = null;
    target.integralGrad = null;
    target.scrollView = null;
  }
}
