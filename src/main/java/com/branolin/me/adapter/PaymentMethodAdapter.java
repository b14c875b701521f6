/*
 * Lists payment methods in one of two modes fixed at construction. In collect-money mode, each
 * row's icon and enabled state follow the item's status. In channel-buy mode, the icon is resized
 * to 55dp with no top margin before the channel-buy icon loads. In both modes a checked item gets
 * a checked background behind its icon, and row taps go to an optional ItemCallback with the item
 * and its position.
 */
package com.branolin.me.adapter;

import android.support.annotation.IntRange;
import android.view.View;
import android.widget.LinearLayout;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.PaymentMethodInfo;
import com.branolin.me.util.DensityUtil;
import com.branolin.net.ImageLoader2;

/**
 * 类的描述: <支付通道适配器>
 */
public class PaymentMethodAdapter extends GenericListAdapter<PaymentMethodInfo> {

    public static final int TYPE_COLLECT_MONEY = 1;
    public static final int TYPE_CHANNEL_BUY = 2;

    private int paymentType;
    private ItemCallback<PaymentMethodInfo> itemClickListener;

    /**
     * IntRange is a lint hint, not a runtime check. Any value other than TYPE_COLLECT_MONEY takes
     * the channel-buy branch in bindView.
     */
    public PaymentMethodAdapter(@IntRange(from = TYPE_COLLECT_MONEY, to = TYPE_CHANNEL_BUY) int paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_collect_money_way;
    }

    @Override
    protected void bindView(ViewHolder holder, final PaymentMethodInfo info, final int position) {
        holder.setText(R.id.tv_payment_name, info.getName());
        if (paymentType == TYPE_COLLECT_MONEY) {
            // Status 1 gives an enabled row with the normal icon. Any other status loads the
            // disabled icon and disables the row, and a disabled view does not turn touches into
            // clicks, so the row callback is not reached.
            if (1 == info.getStatus()) {
                ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.iv_payment_icon),
                        info.getCollectMoneyPaymentIcon());
                holder.getRootView().setEnabled(true);
            } else {
                ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.iv_payment_icon), info.getIconDis());
                holder.getRootView().setEnabled(false);
            }
        } else {
            // The cast requires the icon's parent in item_collect_money_way to be a LinearLayout.
            // The size is set again on every bind, and the left, right and bottom margins are kept
            // while the top margin is forced to zero.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (holder.getImageView(R.id.iv_payment_icon).getLayoutParams());
            layoutParams.width = DensityUtil.dp2px(context, 55);
            layoutParams.height = DensityUtil.dp2px(context, 55);
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            holder.getImageView(R.id.iv_payment_icon).setLayoutParams(layoutParams);
            ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.iv_payment_icon),
                    info.getChannelBuyPaymentIcon());
        }

        // Both branches set the background, because a recycled row would otherwise keep the
        // checked mark of an earlier item.
        if (info.isChecked()) {
            holder.getImageView(R.id.iv_payment_icon).setBackgroundResource(R.mipmap.icon_payment_checked);
        } else {
            holder.getImageView(R.id.iv_payment_icon).setBackgroundDrawable(null);
        }

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.bind(info, position);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemCallback<PaymentMethodInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
