/*
 * Shows each GeneralizeProfitInfo as a profit summary row, with row taps forwarded to an optional
 * ItemCallback. The row shows the profit with a leading plus sign, the referred user count, the
 * deal amount and two labels built from the level.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.GeneralizeProfitInfo;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.TextFormterUtil;

public class PopularizeAdapter extends GenericListAdapter<GeneralizeProfitInfo> {
    private ItemCallback<GeneralizeProfitInfo> itemClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_popularize;
    }

    @Override
    public void bindView(ViewHolder viewHolder, final GeneralizeProfitInfo info, final int position) {
        // The profit goes through conveterToYuan, then String.valueOf, then
        // TextFormterUtil.formatMoney. It is then prefixed with a plus sign that is added whatever
        // the value.
        viewHolder.getTextView(R.id.popularize_tv_money).setText(String.format("+%s",
                TextFormterUtil.formatMoney(String.valueOf(MoneyConveterUtil.conveterToYuan(info.getProfitCount())))));
        // The %d conversion needs getUserCount to be an integral type. A floating or String value
        // would throw IllegalFormatConversionException when the row binds.
        viewHolder.setText(R.id.popularize_tv_people, String.format("%d人(共推荐)", info.getUserCount()));
        viewHolder.setText(R.id.popularize_tv_dealcount, String.format("%s元(共交易)", MoneyConveterUtil.conveterToYuan(info.getDealCount())));
        viewHolder.setText(R.id.popularize_tv_level, String.format("%s品推广收益", info.getLevel()));
        viewHolder.setText(R.id.popularize_tv_level2, String.format("%s品为我创造的收益（元）", info.getLevel()));
        viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.bind(info, position);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemCallback<GeneralizeProfitInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
