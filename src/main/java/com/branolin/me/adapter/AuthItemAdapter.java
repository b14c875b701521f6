/*
 * Binds each AuthItem to a grid cell that shows its name and an icon picked from its audit status.
 * Taps on a cell go to an optional callback along with the item and its position. An account type
 * set from outside can override the icon choice for items whose auth type is 2.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.AuthItem;

/**
 * 认证功能选择
 */
public class AuthItemAdapter extends GenericListAdapter<AuthItem> {

    private ItemCallback<AuthItem> listener;
    /**
     * Null means no override; in convert only the value 0 changes which icon is chosen.
     */
    private Integer accountType;

    @Override
    protected int getLayoutId() {
        return R.layout.item_auth;
    }

    @Override
    protected void convert(final ViewHolder holder, final AuthItem item, final int position) {
        holder.setText(R.id.item_grid_tv, item.getName());
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.bind(item, position);
                }
            }
        });

        // An item of auth type 2 with status 1, shown while the account type is 0, gets the
        // not-applied image instead of the approved one, and the status switch below is skipped.
        if (accountType != null && 2 == item.getAuthType()) {
            if (accountType == 0 && 1 == item.getAuthStatus()) {
                holder.getImageView(R.id.item_grid_iv).setImageResource(item.getNot_applied_imgage());
                return;
            }
        }

        // Statuses -1, 0, 1 and 2 each pick their own image; any other status sets no image here.
        switch (item.getAuthStatus()) {
            case -1: // 未申请
                holder.getImageView(R.id.item_grid_iv).setImageResource(item.getNot_applied_imgage());
                break;
            case 0: // 审核中
                holder.getImageView(R.id.item_grid_iv).setImageResource(item.getPending_audit_image());
                break;
            case 1: // 审核通过
                holder.getImageView(R.id.item_grid_iv).setImageResource(item.getAudit_through_image());
                break;
            case 2:
                holder.getImageView(R.id.item_grid_iv).setImageResource(item.getAudit_failure_image());
                break;
        }
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public void setListener(ItemCallback<AuthItem> listener) {
        this.listener = listener;
    }
}
