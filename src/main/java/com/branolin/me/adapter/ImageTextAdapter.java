/*
 * Shows each ImageTextInfo as a single image, loaded through ImageLoader2 from its picture URL.
 * Taps on the whole row go to an optional ItemCallback with the item and its position.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.ImageTextInfo;
import com.branolin.net.ImageLoader2;

/**
 * 类的描述: <首页推荐内容适配器>
 */
public class ImageTextAdapter extends GenericListAdapter<ImageTextInfo> {
    private ItemCallback<ImageTextInfo> itemClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.item_index_recomend;
    }

    @Override
    protected void bindView(ViewHolder holder, final ImageTextInfo info, final int position) {
        ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.iv_item_index_recomend),
                info.getPicture());
        // Rebinding replaces the previous click listener, so a recycled row reports only its
        // current item. Taps do nothing until a callback is set.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.bind(info, position);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemCallback<ImageTextInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
