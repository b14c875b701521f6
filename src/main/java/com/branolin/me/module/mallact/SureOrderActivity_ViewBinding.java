/*
 * Binds the address TextView of a SureOrderActivity and clears it again under Butter Knife's
 * Unbinder contract. The one-argument constructor searches the activity window's decor view.
 */
package com.branolin.me.module.mallact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class SureOrderActivity_ViewBinding implements Unbinder {
    private SureOrderActivity target;

    @UiThread
    public SureOrderActivity_ViewBinding(SureOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SureOrderActivity_ViewBinding(SureOrderActivity target, View source) {
        this.target = target;

        // Fails if no view with the address id exists or it is not a TextView; the quoted field
        // name appears in that error.
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SureOrderActivity target = this.target;
        // unbind works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.address = null;
    }
}
