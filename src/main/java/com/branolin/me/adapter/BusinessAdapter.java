/*
 * Binds advertiser entries to RecyclerView items that show only a logo loaded from its URL. Taps
 * go, with the item and its position, to an optional callback.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericRecyclerAdapter;
import com.branolin.me.adapter.base.RecyclerViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.AdvertInfo;
import com.branolin.net.ImageLoader2;

/**
 * 商家列表适配器
 */
public class BusinessAdapter extends GenericRecyclerAdapter<AdvertInfo> {

    private ItemCallback<AdvertInfo> listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_business;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final AdvertInfo item, final int position) {
        ImageLoader2.getInstance().loadUrlFast(holder.getImageView(R.id.business_iv), item.getLogo());
        // The item view's listener is replaced on every bind, so a tap reports the item currently
        // bound to that view.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.bind(item, position);
                }
            }
        });
    }

    public void setListener(ItemCallback<AdvertInfo> listener) {
        this.listener = listener;
    }
}
