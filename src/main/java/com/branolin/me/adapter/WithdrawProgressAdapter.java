/*
 * Draws a vertical timeline of withdrawal progress steps, each showing its text and time, with
 * connector lines above and below a state icon. The first row gets the yellow icon and no upper
 * line, and the last row drops its lower line. This way the lines only join between steps.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.model.entity.WithdrawRecordProgress;

public class WithdrawProgressAdapter extends GenericListAdapter<WithdrawRecordProgress> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_withdraw_progress;
    }

    @Override
    protected void convert(ViewHolder holder, WithdrawRecordProgress item, int position) {
        holder.setText(R.id.withdraw_progress_tv_title, item.getText());
        holder.setText(R.id.withdraw_progress_tv_time, item.getDateTime());

        // Position 0 is the top step; every other row uses the outlined icon and shows its upper
        // line.
        if (position == 0) {
            holder.findView(R.id.presentation_progress_line1).setVisibility(View.INVISIBLE);
            holder.getImageView(R.id.presentation_progress_state_icon).setImageResource(R.drawable.shape_yellow_circle);
        } else {
            holder.findView(R.id.presentation_progress_line1).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.presentation_progress_state_icon).setImageResource(R.drawable.shape_main_color_stroke_circle);
        }

        // The last row is found by comparing with getCount() - 1 on every bind. With a single
        // step, row 0 shows neither line.
        if (position == getCount() - 1) {
            holder.findView(R.id.presentation_progress_line2).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.presentation_progress_line2).setVisibility(View.VISIBLE);
        }
    }
}
