/*
 * Shows industry categories as a list of names. A tapped category and its position go to the
 * listener registered through setOnItemClickListener.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.IndustryCategory;

/**
 * 行业类别适配器
 */
public class IndustryCategoryAdapter extends GenericListAdapter<IndustryCategory> {
    private ItemCallback<IndustryCategory> listener;

    @Override
    protected int getLayoutId() {
        return R.layout.item_category_result;
    }

    @Override
    protected void convert(ViewHolder holder, final IndustryCategory item, final int position) {
        holder.setText(R.id.industry_category_tv_name, item.getName());
        // The listener is read at click time, so one set after binding still receives taps; with
        // none set, taps are ignored.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.bind(item, position);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemCallback<IndustryCategory> listener) {
        this.listener = listener;
    }
}
