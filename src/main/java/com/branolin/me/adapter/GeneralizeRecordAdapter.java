/*
 * Lists GeneralizeRecordInfo entries with their phone and creation time, and uses authStatus to
 * pick the state icon and to show or hide a tip and a call button. Only the call button forwards
 * taps, with the item and its position, to the listener set through setOnItemClickListener.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericRecyclerAdapter;
import com.branolin.me.adapter.base.RecyclerViewHolder;
import com.branolin.me.model.entity.GeneralizeRecordInfo;

public class GeneralizeRecordAdapter extends GenericRecyclerAdapter<GeneralizeRecordInfo> {
    private GeneralizeRecordClickListener itemClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_generalize_record;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final GeneralizeRecordInfo info, final int position) {
        holder.setText(R.id.generalize_record_tv_phone, info.getPhone());
        holder.setText(R.id.generalize_record_tv_date, info.getCreateTime());
        // Only the value 1 counts as authenticated. Any other value, such as 0 or 2, shows the
        // unauthenticated icon, the tip and the call button. Both branches set all three views
        // because a recycled holder keeps the previous row's state.
        if (info.getAuthStatus() == 1) {
            holder.getImageView(R.id.generalize_record_iv_state).setImageResource(R.mipmap.icon_aready_auth);
            holder.findView(R.id.generalize_record_tv_tip).setVisibility(View.GONE);
            holder.findView(R.id.generalize_record_tv_call).setVisibility(View.GONE);
        } else {
            holder.getImageView(R.id.generalize_record_iv_state).setImageResource(R.mipmap.icon_no_auth);
            holder.findView(R.id.generalize_record_tv_tip).setVisibility(View.VISIBLE);
            holder.findView(R.id.generalize_record_tv_call).setVisibility(View.VISIBLE);

        }
        // The listener is attached whatever the status, but the button is hidden on authenticated
        // rows, so only unauthenticated rows can trigger it.
        holder.findView(R.id.generalize_record_tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(info, position);
                }
            }
        });
    }

    public interface GeneralizeRecordClickListener {
        void onItemClick(GeneralizeRecordInfo info, int position);
    }

    public void setOnItemClickListener(GeneralizeRecordClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
