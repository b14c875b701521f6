/*
 * Supplies the tag views for the bill filter window's flow layout, inflating one TagView per
 * FilterTag and showing the tag's name.
 */
package com.branolin.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.branolin.me.R;
import com.branolin.me.widget.BillFilterWindow;
import com.branolin.me.widget.flowlayout.TagAdapter;
import com.branolin.me.widget.flowlayout.TagView;

/**
 * 筛选标签页适配器
 */
public class  BillFilterTagAdapter extends TagAdapter<BillFilterWindow.FilterTag> {

    @Override
    protected TagView createTagView(Context context) {
        // The layout's root view must be a TagView or this cast fails; it is inflated without a
        // parent.
        return (TagView) LayoutInflater.from(context).inflate(R.layout.item_bill_trade, null);
    }

    @Override
    protected void bindTagView(TagView view, BillFilterWindow.FilterTag info) {
        view.setText(info.getName());
    }
}
