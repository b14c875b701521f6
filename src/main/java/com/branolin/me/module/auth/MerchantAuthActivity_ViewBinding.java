/*
 * Connects the four ButterKnife fields of MerchantAuthActivity to their views. The one-argument
 * constructor searches the window's decor view; the two-argument one looks up each id in the given
 * view and throws if a view is missing or of the wrong type. unbind nulls those fields and clears
 * the target, so a second call throws IllegalStateException.
 */
package com.branolin.me.module.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;
import com.branolin.me.widget.AuthPhotoView;

public class MerchantAuthActivity_ViewBinding implements Unbinder {
    private MerchantAuthActivity target;

    @UiThread
    public MerchantAuthActivity_ViewBinding(MerchantAuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchantAuthActivity_ViewBinding(MerchantAuthActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the exception when the lookup fails.
        target.innerShop = Utils.findRequiredViewAsType(source, R.id.inner_shop, "field 'innerShop'", AuthPhotoView.class);
        target.innerShopTake = Utils.findRequiredViewAsType(source, R.id.inner_shop_take, "field 'innerShopTake'", TextView.class);
        target.weixinNum = Utils.findRequiredViewAsType(source, R.id.weixin_num, "field 'weixinNum'", EditText.class);
        target.weixinAlert = Utils.findRequiredViewAsType(source, R.id.weixin_alert, "field 'weixinAlert'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MerchantAuthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.innerShop = null;
        target.innerShopTake = null;
        target.weixinNum = null;
        target.weixinAlert = null;
    }
}
