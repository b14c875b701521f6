/*
 * Lists bank cards in a single-choice dialog. Each row shows the bank icon loaded from a URL, the
 * bank name with the last four account digits, and a check mark when the card is selected. Tapping
 * a row moves the checked flag to that card and then notifies the optional callback; the adapter
 * does not refresh the rows itself.
 */
package com.branolin.me.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.BankCardInfo;
import com.branolin.net.ImageLoader2;

/**
 * 选择银行卡适配器
 */
public class BankCardDialogAdapter extends GenericListAdapter<BankCardInfo> {

    private ItemCallback<BankCardInfo> listener;

    @Override
    protected int getLayoutId() {
        return R.layout.item_dialog_bank_card;
    }

    @Override
    protected void convert(ViewHolder holder, final BankCardInfo item, final int position) {
        ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.iv_bank_icon), item.getIcon());
        // For example, a card of bank A ending in 1234 reads A(1234).
        holder.setText(R.id.iv_bank_name_no, String.format("%s(%s)", item.getBankName(), item.getAcctNoEndFour()));

        // The check mark is taken from the item's checked flag each time the row is bound.
        if (item.isChecked()) {
            holder.getImageView(R.id.iv_credit_card_status).setImageDrawable(ContextCompat.getDrawable(context,
                    R.mipmap.icon_choose_ok));
        } else {
            holder.getImageView(R.id.iv_credit_card_status).setImageDrawable(null);
        }
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every card is unchecked before this one is checked, so at most one card holds
                // the flag after a tap.
                clearChecked();
                item.setChecked(true);
                if (listener != null) {
                    listener.bind(item, position);
                }
            }
        });
    }

    private void clearChecked() {
        for (final BankCardInfo card : getItems()) {
            card.setChecked(false);
        }
    }

    public void setListener(ItemCallback<BankCardInfo> listener) {
        this.listener = listener;
    }
}
