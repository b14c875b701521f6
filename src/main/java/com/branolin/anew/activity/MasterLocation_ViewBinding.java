/*
 * Looks up the map view and the address text view by id, in the activity's decor view unless
 * another root view is given, and stores them in the activity's fields. unbind nulls both fields
 * and throws IllegalStateException when called a second time.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.branolin.me.R;

public class MasterLocation_ViewBinding implements Unbinder {
    private MasterLocation target;

    @UiThread
    public MasterLocation_ViewBinding(MasterLocation target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MasterLocation_ViewBinding(MasterLocation target, View source) {
        this.target = target;

        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        target.tvaddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'tvaddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterLocation target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail at the null check above.
        this.target = null;

        target.map = null;
        target.tvaddress = null;
    }
}
