/*
 * Finds ShopActivity's nine bound views by id and assigns them to its fields through ButterKnife,
 * then nulls them all on unbind. The activity's scroll, tab and popup logic reads these fields, so
 * they must be bound before any of that code runs.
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

public class ShopActivity_ViewBinding implements Unbinder {
    private ShopActivity target;

    @UiThread
    public ShopActivity_ViewBinding(ShopActivity target) {
        // With no explicit root, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopActivity_ViewBinding(ShopActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view is of another
        // type; CustomViewpager and CustomScrollView must match the layout's classes exactly.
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
        ShopActivity target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any scroll or click callback still registered on these views would see null
        // fields.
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
