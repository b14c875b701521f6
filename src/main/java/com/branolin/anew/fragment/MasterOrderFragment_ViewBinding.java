/*
 * Binds MasterOrderFragment's listview and lv fields to views looked up by id in the source view,
 * and fails if either id is missing or has a different type. unbind sets both fields to null and
 * can run only once, because a second call throws IllegalStateException.
 */
package com.branolin.anew.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branolin.me.R;

public class MasterOrderFragment_ViewBinding implements Unbinder {
    private MasterOrderFragment target;

    @UiThread
    public MasterOrderFragment_ViewBinding(MasterOrderFragment target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", BGARefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.lv = null;
    }
}
