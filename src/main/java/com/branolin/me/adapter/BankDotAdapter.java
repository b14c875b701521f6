/*
 * Renders each BankDotInfo as a row showing its sub-name, and forwards row taps with the item and
 * its adapter position to an optional ItemCallback set through setOnItemClickListener.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericRecyclerAdapter;
import com.branolin.me.adapter.base.RecyclerViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.BankDotInfo;

public class BankDotAdapter extends GenericRecyclerAdapter<BankDotInfo> {
    /**
     * Null until setOnItemClickListener is called, and taps made before then are ignored.
     */
    private ItemCallback<BankDotInfo> itemClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.item__child_bank;
    }

    @Override
    protected void bindView(RecyclerViewHolder holder, final BankDotInfo info, final int position) {
        holder.setText(R.id.child_bank_tv_name, info.getSubName());
        // A new listener is attached on every bind, so a recycled row view always reports the item
        // and position of its latest binding.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.bind(info, position);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemCallback<BankDotInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
