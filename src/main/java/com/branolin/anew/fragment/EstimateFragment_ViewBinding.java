/*
 * Binds EstimateFragment's listview and nodataGone fields to views looked up by id in the given
 * source view, and sets both fields to null on unbind.
 */
package com.branolin.anew.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class EstimateFragment_ViewBinding implements Unbinder {
    private EstimateFragment target;

    @UiThread
    public EstimateFragment_ViewBinding(EstimateFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view has a
        // different type.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.nodataGone = Utils.findRequiredViewAsType(source, R.id.nodataGone, "field 'nodataGone'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EstimateFragment target = this.target;
        // Unbinding twice throws, because the target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.nodataGone = null;
    }
}
