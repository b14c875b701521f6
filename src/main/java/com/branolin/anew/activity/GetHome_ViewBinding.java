/*
 * Connects GetHome's @BindView fields to views. The constructor finds each required id under the
 * given root view, checks its type and assigns it to the matching field, and unbind sets the same
 * twelve fields back to null. The one-argument form uses the window's decor view as root, so
 * setContentView must already have run.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class GetHome_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private GetHome target;

    @UiThread
    public GetHome_ViewBinding(GetHome target) {
        // Delegates with the decor view, the root of everything the activity's layout inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetHome_ViewBinding(GetHome target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or of another type; the quoted field
        // description names the culprit in the error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.locals = Utils.findRequiredViewAsType(source, R.id.locals, "field 'locals'", TextView.class);
        target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.indexFlContent = Utils.findRequiredViewAsType(source, R.id.index_fl_content, "field 'indexFlContent'", FrameLayout.class);
        target.indexRbIndex = Utils.findRequiredViewAsType(source, R.id.index_rb_index, "field 'indexRbIndex'", RadioButton.class);
        target.indexRbShare = Utils.findRequiredViewAsType(source, R.id.index_rb_share, "field 'indexRbShare'", RadioButton.class);
        target.indexRbShopMall = Utils.findRequiredViewAsType(source, R.id.index_rb_shop_mall, "field 'indexRbShopMall'", RadioButton.class);
        target.indexRg = Utils.findRequiredViewAsType(source, R.id.index_rg, "field 'indexRg'", RadioGroup.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", ImageView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetHome target = this.target;
        // A second unbind call throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.ivBack = null;
        target.locals = null;
        target.space = null;
        target.tvTitle = null;
        target.indexFlContent = null;
        target.indexRbIndex = null;
        target.indexRbShare = null;
        target.indexRbShopMall = null;
        target.indexRg = null;
        target.location = null;
        target.down = null;
        target.right = null;
    }
}
