/*
 * Shows ChannelBuyInfo entries in one of two modes, chosen on each bind from three fields set by
 * the constructor and setters. Normally each row shows channel details. When invites are shown and
 * the adapter is not read-only, each row instead shows an invitation panel with the current invite
 * count and a button that opens GeneralizeShareActivity. A caller that changes showInvite or
 * inviteCount needs the list to rebind before the new mode or count appears. Channel row taps
 * reach the ChannelClickListener only when the adapter is not read-only.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.model.entity.ChannelBuyInfo;
import com.branolin.me.module.generalize.GeneralizeShareActivity;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.net.ImageLoader2;

/**
 * 类的描述: <获取通道列表适配器>
 */
public class ChannelBuyAdapter extends GenericListAdapter<ChannelBuyInfo> {
    private ChannelClickListener itemClickListener;
    /**
     * Set by setInviteVisible and false by default, so a new adapter shows channel rows.
     */
    private boolean showInvite;
    /**
     * Shown only in the invitation panel; zero until setInviteCount is called.
     */
    private int inviteCount;
    /**
     * Fixed at construction. When true it overrides showInvite, hides the detail label and keeps
     * row taps from reaching the listener.
     */
    private boolean readOnly;

    public ChannelBuyAdapter(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_channel;
    }

    @Override
    protected void bindView(ViewHolder holder, final ChannelBuyInfo info, final int position) {
        // Both panels live in one layout, so each branch sets the visibility of both, because a
        // recycled view may still show the other mode. Example: readOnly false with showInvite
        // true takes the else branch, and every other combination shows channel details.
        if (readOnly || !showInvite) {
            holder.findView(R.id.ll_channel_invtation).setVisibility(View.GONE);
            holder.findView(R.id.ll_channel_view).setVisibility(View.VISIBLE);
            holder.findView(R.id.tv_channel_detail).setVisibility(readOnly ? View.GONE : View.VISIBLE);
            ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.iv_channel_icon),
                    info.getChannelIco());
            holder.setText(R.id.iv_channel_name, info.getChannelName());
            holder.setText(R.id.tv_channel_arriveDate, info.getArrivalDate());
            // The doubled percent sign prints a literal percent, so a rate of 0.6 renders as
            // 0.60%.
            holder.setText(R.id.tv_channel_rate, String.format("%.2f%%",info.getCurrentRate()));
            holder.setText(R.id.tv_channel_settlement, MoneyConveterUtil.conveterToYuan(info.getCostPrice()));
            holder.setText(R.id.tv_channel_quota, String.format("单笔%s元",
                    MoneyConveterUtil.conveterToYuan(info.getTradeMaxAmt())));
            holder.setText(R.id.tv_channel_remark, String.format("(刷卡额度:%s-%s元,运营时间: %s-%s)",
                    MoneyConveterUtil.conveterToYuan(info.getTradeMinAmt()),
                    MoneyConveterUtil.conveterToYuan(info.getTradeMaxAmt()),
                    info.getTradeStartTime(),
                    info.getTradeEndTime()
            ));

            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && !readOnly) {
                        itemClickListener.onChannelClick(info, position);
                    }
                }
            });

        } else {
            holder.findView(R.id.ll_channel_view).setVisibility(View.GONE);
            holder.findView(R.id.ll_channel_invtation).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_channel_invited, String.format("当前邀请人数: %d人", inviteCount));
            holder.findView(R.id.tv_channel_invited_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeneralizeShareActivity.start(context);
                }
            });
            // Clears any row click left over from a recycled channel row, so in invitation mode
            // only the invite button responds.
            holder.getRootView().setOnClickListener(null);
        }


    }

    /**
     * Receives taps on a channel row, with the bound item and its position.
     */
    public interface ChannelClickListener {
        void onChannelClick(ChannelBuyInfo info, int position);
    }

    public void setOnItemClickListener(ChannelClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setInviteVisible(boolean showInvite) {
        this.showInvite = showInvite;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }
}
