/*
 * Binds ProfitInfo rows with rank name, user name, total amount and profit amount. Both amounts
 * are converted through conveterToYuan and prefixed with a full-width yuan sign. Row taps go to an
 * optional ItemCallback with the item and its position.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.ProfitInfo;
import com.branolin.me.util.MoneyConveterUtil;

public class ProfitRecordAdapter extends GenericListAdapter<ProfitInfo> {

    private ItemCallback<ProfitInfo> itemClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_gain_profit_record;
    }

    @Override
    public void bindView(ViewHolder viewHolder, final ProfitInfo info, final int position) {
        viewHolder.setText(R.id.tv_gain_profit, info.getRankName());
        viewHolder.setText(R.id.tv_gain_name, info.getUserName());
        // If the conversion yields 12.50, the view shows ￥12.50. The same format is used for the
        // profit amount below.
        viewHolder.setText(R.id.tv_gain_totalAmt, String.format("￥%s", MoneyConveterUtil.conveterToYuan(info.getTotalAmt())));
        viewHolder.setText(R.id.tv_record_profitAmount, String.format("￥%s", MoneyConveterUtil.conveterToYuan(info.getProfitAmount())));
        // Replaced on each bind so a recycled row reports its current item. Taps are ignored until
        // a callback is set.
        viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.bind(info, position);
                }
            }
        });

    }

    public void setOnItemClickListener(ItemCallback<ProfitInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
