/*
 * Lists payment channels for a single choice. Each row shows the channel's icon, name, arrival
 * date, rate, amount limits converted to yuan and operating hours. A tap clears the checked flag
 * on every item, checks the tapped one and then calls the optional callback; the arrow on the
 * checked row changes only when rows are bound again.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.ChannelInfo;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.net.ImageLoader2;

/**
 * 选择支付渠道
 */
public class ChannelChooseAdapter extends GenericListAdapter<ChannelInfo> {

    private ItemCallback<ChannelInfo> listener;

    @Override
    protected int getLayoutId() {
        return R.layout.item_channel_choose;
    }

    @Override
    protected void convert(ViewHolder holder, final ChannelInfo item, final int position) {
        ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.iv_channel_icon), item.getPayIcon());
        holder.setText(R.id.tv_channel_name, item.getChannelName());
        holder.setText(R.id.tv_channel_arrivalDate, item.getArrivalDate());
        // The rate is printed with two decimals, so 0.6 shows as 费率0.60.
        holder.setText(R.id.tv_channel_rate, String.format("费率%.2f", item.getCurrentRate()));
        // The minimum and maximum amounts go through conveterToYuan before formatting; the start
        // and end times are shown as given.
        holder.setText(R.id.tv_channel_choose_remark, String.format("(额度 : %s~%s元,运营时间: %s ~ %s)",
                MoneyConveterUtil.conveterToYuan(item.getTradeMinAmt()),
                MoneyConveterUtil.conveterToYuan(item.getTradeMaxAmt()), item.getStartTime(),
                item.getEndTime()));

        if (item.isChecked()) {
            holder.getImageView(R.id.iv_gray_right).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the arrow's space, so the row layout does not shift
            // when the selection changes.
            holder.getImageView(R.id.iv_gray_right).setVisibility(View.INVISIBLE);
        }
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first leaves only the tapped channel checked.
                clearChecked();
                item.setChecked(true);
                if (listener != null) {
                    listener.bind(item, position);
                }
            }
        });
    }

    public void setListener(ItemCallback<ChannelInfo> listener) {
        this.listener = listener;
    }

    private void clearChecked() {
        for (final ChannelInfo info : super.items) {
            info.setChecked(false);
        }
    }
}
