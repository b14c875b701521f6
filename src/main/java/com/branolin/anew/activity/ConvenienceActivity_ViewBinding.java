/*
 * Holds the view bindings for ConvenienceActivity. The constructor finds each LinearLayout by id
 * in a source view and writes it into the activity's package-private fields, and unbind clears
 * them.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class ConvenienceActivity_ViewBinding implements Unbinder {
    private ConvenienceActivity target;

    @UiThread
    public ConvenienceActivity_ViewBinding(ConvenienceActivity target) {
        // Without a source view the window's decor view is searched, so the content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConvenienceActivity_ViewBinding(ConvenienceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if an id is absent or the view is not a
        // LinearLayout, rather than leaving a null field.
        target.recharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'recharge'", LinearLayout.class);
        target.car = Utils.findRequiredViewAsType(source, R.id.car, "field 'car'", LinearLayout.class);
        target.violation = Utils.findRequiredViewAsType(source, R.id.violation, "field 'violation'", LinearLayout.class);
        target.business = Utils.findRequiredViewAsType(source, R.id.business, "field 'business'", LinearLayout.class);
        target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConvenienceActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recharge = null;
        target.car = null;
        target.violation = null;
        target.business = null;
        target.online = null;
    }
}
