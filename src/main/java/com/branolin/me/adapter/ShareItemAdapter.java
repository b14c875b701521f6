/*
 * Shows shareable entries, each with a picture loaded from its URL, a title and a description. Row
 * taps go, with the entry and its position, to an optional callback.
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
 * 分享适配器
 */
public class ShareItemAdapter extends GenericListAdapter<ImageTextInfo> {
    private ItemCallback<ImageTextInfo> listener;

    @Override
    protected int getLayoutId() {
        // The item_shop_mall layout must contain the share icon, title and description views that
        // convert looks up.
        return R.layout.item_shop_mall;
    }

    @Override
    protected void convert(ViewHolder holder, final ImageTextInfo item, final int position) {
        ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.iv_share_icon), item.getPicture());
        holder.setText(R.id.tv_share_title, item.getTitle());
        holder.setText(R.id.tv_share_desc, item.getDescription());
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.bind(item, position);
                }
            }
        });
    }

    public void setListener(ItemCallback<ImageTextInfo> listener) {
        this.listener = listener;
    }
}
