/*
 * Renders the bank card list. Each row shows the icon from its URL, the bank name, a masked number
 * ending in the last four digits, and a label derived from the card type and the default flag. Row
 * taps go to an optional callback with the card and its position.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.BankCardInfo;
import com.branolin.net.ImageLoader2;

/**
 * 银行卡列表
 */
public class BankListAdapter extends GenericListAdapter<BankCardInfo> {

    private ItemCallback<BankCardInfo> listener;

    @Override
    protected int getLayoutId() {
        return R.layout.item_bank_list;
    }

    @Override
    protected void convert(ViewHolder holder, final BankCardInfo item, final int position) {
        ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.bank_list_iv_bank_icon), item.getIcon());
        holder.setText(R.id.bank_list_iv_bank_name, item.getBankName());
        // Only the last four digits are shown, so 5678 becomes **** **** **** 5678.
        holder.setText(R.id.bank_list_iv_bank_id, String.format("**** **** **** %s", item.getAcctNoEndFour()));

        // Card type 22 is labelled a credit card whatever its default flag. Any other type is
        // labelled a settlement card when isDefault is 1 and a savings card otherwise.
        if (item.getCardType() == 22) {
            holder.setText(R.id.tv_bank_remark, "信用卡");
        } else {
            holder.setText(R.id.tv_bank_remark, item.getIsDefault() == 1 ? "结算卡" : "储蓄卡");
        }
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.bind(item, position);
                }
            }
        });
    }

    public void setListener(ItemCallback<BankCardInfo> listener) {
        this.listener = listener;
    }
}
