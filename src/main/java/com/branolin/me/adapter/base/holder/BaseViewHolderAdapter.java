package com.branolin.me.adapter.base.holder;

import android.content.Context;

import com.branolin.me.adapter.base.GenericListAdapter;

import java.util.List;

/**
 * GenericListAdapter over the caller's own list and a fixed item layout; the caller changes the
 * list and calls notifyDataSetChanged.
 */
public abstract class BaseViewHolderAdapter<T> extends GenericListAdapter<T> {
    private int layoutId;

    public BaseViewHolderAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }
}
