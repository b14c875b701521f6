/*
 * Lists saved login accounts with two tap targets per row. The account text selects the account
 * and the delete icon asks to remove it. Both go through one OnAccountActionListener; the adapter
 * neither removes items nor refreshes, and removal is left to the listener.
 */
package com.branolin.me.adapter;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.model.entity.LoginAccountInfo;

/**
 * 登录账号适配器
 */
public class LoginAccountAdapter extends GenericListAdapter<LoginAccountInfo> {

    private OnAccountActionListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.item_login_account;
    }

    @Override
    protected void convert(final ViewHolder holder, final LoginAccountInfo account, final int position) {
        holder.setText(R.id.tv_login_account, account.getAccount());
        // Only the account text view takes the select tap, not the whole row.
        holder.findView(R.id.tv_login_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(account, position);
                }
            }
        });

        // Delete reports the same account and position as select, so the listener must tell the
        // two actions apart by which method is called.
        holder.findView(R.id.iv_login_account_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(account, position);
                }
            }
        });
    }

    public void setListener(OnAccountActionListener listener) {
        this.listener = listener;
    }

    /**
     * 账户操作监听
     */
    public interface OnAccountActionListener {
        /**
         * 选择
         */
        void onSelect(LoginAccountInfo account, int position);

        /**
         * 删除
         */
        void onDelete(LoginAccountInfo account, int position);
    }
}
