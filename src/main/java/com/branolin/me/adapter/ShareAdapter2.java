/*
 * Binds share entries (icon picture, title, description) into the item_share layout and forwards
 * row clicks to an optional ItemCallback with the entry and its position.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.ImageTextInfo;
import com.branolin.net.ImageLoader2;

public class ShareAdapter2 extends GenericListAdapter<ImageTextInfo> {
    private ItemCallback<ImageTextInfo> itemClickListener;

    @Override protected int getLayoutId() {
        return R.layout.item_share;
    }

    @Override protected void convert(ViewHolder holder, final ImageTextInfo info,
            final int position) {
        // Loads the entry's picture URL into the icon view through the ImageLoader2 instance.
        ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.iv_share_icon), info.getPicture());
        holder.setText(R.id.tv_share_title, info.getTitle());
        holder.setText(R.id.tv_share_desc, info.getDescription());
        // A new listener is set on every bind, replacing the one from the row a recycled view last
        // showed, so clicks report this entry and position.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clicks are ignored until setOnItemClickListener supplies a callback.
                if (itemClickListener != null) {
                    itemClickListener.bind(info, position);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemCallback<ImageTextInfo> listener) {
        itemClickListener = listener;
    }
}
