/*
 * Connects ShopDetail's view fields to views found by id under a root view, and releases them in
 * unbind. The one-argument constructor roots the lookups at the activity's decor view, and the
 * two-argument one at any view it is given. Every field is set there in a single pass; unbind then
 * nulls the same fields and clears the target, so a second call fails.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.anew.view.CollapsibleTextView;
import com.branolin.anew.view.CustomScrollView;
import com.branolin.me.R;
import com.youth.banner.Banner;

public class ShopDetail_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which treats a null value here as a repeated call.
   */
  private ShopDetail target;

  @UiThread
  public ShopDetail_ViewBinding(ShopDetail target) {
    // Needs the activity's window to be available, since the decor view comes from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetail_ViewBinding(ShopDetail target, View source) {
    // Each required lookup throws if its id is absent from the source tree or the view has another
    // type, so the ShopDetail layout must hold every id listed here.
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.nowprice = Utils.findRequiredViewAsType(source, R.id.nowprice, "field 'nowprice'", TextView.class);
    target.yuanflag = Utils.findRequiredViewAsType(source, R.id.yuanflag, "field 'yuanflag'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.integralReturn = Utils.findRequiredViewAsType(source, R.id.integral_return, "field 'integralReturn'", TextView.class);
    target.middle = Utils.findRequiredViewAsType(source, R.id.middle, "field 'middle'", RelativeLayout.class);
    target.typename = Utils.findRequiredViewAsType(source, R.id.typename, "field 'typename'", TextView.class);
    target.saledstext = Utils.findRequiredViewAsType(source, R.id.saledstext, "field 'saledstext'", TextView.class);
    target.choseSpicl = Utils.findRequiredViewAsType(source, R.id.chose_spicl, "field 'choseSpicl'", LinearLayout.class);
    // Here tablayoutHolder and tablayoutReal are bound as RelativeLayouts, unlike the TabLayouts
    // with the same ids in ShopDetailTest's binding, so the two screens use different layouts for
    // those ids.
    target.tablayoutHolder = Utils.findRequiredViewAsType(source, R.id.tablayout_holder, "field 'tablayoutHolder'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tablayoutReal = Utils.findRequiredViewAsType(source, R.id.tablayout_real, "field 'tablayoutReal'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.shopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopname'", TextView.class);
    target.nowbuy = Utils.findRequiredViewAsType(source, R.id.nowbuy, "field 'nowbuy'", LinearLayout.class);
    target.llybuttom = Utils.findRequiredViewAsType(source, R.id.llybuttom, "field 'llybuttom'", LinearLayout.class);
    target.estimateText = Utils.findRequiredViewAsType(source, R.id.estimate_text, "field 'estimateText'", TextView.class);
    // estimateLine and desLine use findRequiredView, which returns a plain View with no type
    // check, so any kind of view works for those ids.
    target.estimateLine = Utils.findRequiredView(source, R.id.estimate_line, "field 'estimateLine'");
    target.desText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'desText'", TextView.class);
    target.desLine = Utils.findRequiredView(source, R.id.des_line, "field 'desLine'");
    target.desLl = Utils.findRequiredViewAsType(source, R.id.des_ll, "field 'desLl'", LinearLayout.class);
    target.estimate = Utils.findRequiredViewAsType(source, R.id.estimate, "field 'estimate'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.postage = Utils.findRequiredViewAsType(source, R.id.postage, "field 'postage'", TextView.class);
    target.shengtp = Utils.findRequiredViewAsType(source, R.id.shengtp, "field 'shengtp'", LinearLayout.class);
    target.fanli = Utils.findRequiredViewAsType(source, R.id.fanli, "field 'fanli'", LinearLayout.class);
    target.imageflag = Utils.findRequiredViewAsType(source, R.id.imageflag, "field 'imageflag'", ImageView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.hascollect = Utils.findRequiredViewAsType(source, R.id.hascollect, "field 'hascollect'", LinearLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", LinearLayout.class);
    // descCollapseTv must be the CollapsibleTextView from the app's view package; a plain TextView
    // with this id would fail the type check.
    target.descCollapseTv = Utils.findRequiredViewAsType(source, R.id.desc_collapse_tv, "field 'descCollapseTv'", CollapsibleTextView.class);
    target.desAll = Utils.findRequiredViewAsType(source, R.id.des_all, "field 'desAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetail target = this.target;
    // Throws on a second unbind, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so after unbinding the
    // activity keeps no reference to the view tree; a field added to the constructor needs a
    // matching line here.
    target.banner = null;
    target.nowprice = null;
    target.yuanflag = null;
    target.price = null;
    target.integralReturn = null;
    target.middle = null;
    target.typename = null;
    target.saledstext = null;
    target.choseSpicl = null;
    target.tablayoutHolder = null;
    target.container = null;
    target.tablayoutReal = null;
    target.scrollView = null;
    target.shopname = null;
    target.nowbuy = null;
    target.llybuttom = null;
    target.estimateText = null;
    target.estimateLine = null;
    target.desText = null;
    target.desLine = null;
    target.desLl = null;
    target.estimate = null;
    target.name = null;
    target.postage = null;
    target.shengtp = null;
    target.fanli = null;
    target.imageflag = null;
    target.company = null;
    target.hascollect = null;
    target.tvCollect = null;
    target.shopName = null;
    target.descCollapseTv = null;
    target.desAll = null;
  }
}
