/*
 * Lists the user's bank cards, switching between debit (21) and credit (22) with a radio group.
 * Checking a radio button starts the pull-to-refresh, and the refresh listener queries the list
 * for whichever type is checked. The result replaces the adapter items and ends the refresh. A
 * registered broadcast receiver triggers the same refresh when another screen sends the bank-card
 * refresh action. The add button and item clicks open the add and detail screens.
 */
package com.branolin.me.module.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;

import com.branolin.me.R;
import com.branolin.me.adapter.BankListAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.BankCardInfo;
import com.branolin.me.module.auth.callback.BankCardListCallback;
import com.branolin.me.module.auth.presenter.BankCardListRequest;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class BankCardActivity extends BaseActivity implements View.OnClickListener, BankCardListCallback {

    /**
     * Defaults to 21 when the extra is missing. It only picks the initial radio button; after that
     * the radio group decides the type.
     */
    private int bankCardType;//21储蓄卡 22贷记卡

    private PtrListViewLayout ptr_list;
    private RadioGroup rg_bank_card;

    private BankCardListRequest bankCardListPresenter;
    private BankListAdapter bankCardListAdapter;

    private RefreshBankCardReceiver refreshBankCardReceiver;

    public static void start(Context context, int bankCardType) {
        Intent intent = new Intent(context, BankCardActivity.class);
        intent.putExtra("bankCardType", bankCardType);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_bank_card);
    }

    @Override
    protected void findViewsId() {
        rg_bank_card = (RadioGroup) findViewById(R.id.rg_bank_card);
        ptr_list = (PtrListViewLayout) findViewById(R.id.ptr_list);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("银行卡");
        navigationbar.setRightImageView(R.mipmap.icon_white_add);

        bankCardType = getIntent().getIntExtra("bankCardType", 21);

        bankCardListPresenter = new BankCardListRequest(this, this, this);

        bankCardListAdapter = new BankListAdapter();
        ptr_list.setAdapter(bankCardListAdapter);

        registReceiver();
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightImageViewClickListener(this);

        bankCardListAdapter.setListener(new ItemCallback<BankCardInfo>() {
            @Override
            public void bind(BankCardInfo bankCardInfo, int position) {
                BankCardDetailActivity.start(context, bankCardInfo);
            }
        });

        ptr_list.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // The checked debit button maps to 21; any other checked id, including none, maps
                // to 22.
                bankCardListPresenter.queryBankCardList(App.getInstance().getLoginInfoOrRedirect().getId(), rg_bank_card.getCheckedRadioButtonId() == R.id.rb_bank_card_debit ? 21 : 22);
            }
        });

        rg_bank_card.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Every type switch reloads through the refresh view, so the spinner and the query
                // stay in one path.
                ptr_list.autoRefresh();
            }
        });

        // Must run after the change listener is set, since the first load comes from that
        // listener. RadioGroup.check ignores an id that is already checked, so no load starts if
        // that button was pre-checked.
        rg_bank_card.check(21 == bankCardType ? R.id.rb_bank_card_debit : R.id.rb_bank_card_credit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_iv_right:
                // The new card gets the same type as the tab currently shown.
                AddBankCardActivity.start(context, rg_bank_card.getCheckedRadioButtonId() == R.id.rb_bank_card_debit ? 21 : 22);
                break;
        }
    }

    @Override
    public void resutlBankCardList(List<BankCardInfo> list) {
        // Ends the refresh state only after the items are set.
        bankCardListAdapter.setItems(list, true);
        ptr_list.finishRefresh(true);
    }

    /**
     * Reloads the list when the refresh action arrives, e.g. after a card is unbound on the detail
     * screen.
     */
    private class RefreshBankCardReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ptr_list.autoRefresh();
        }
    }

    private void registReceiver() {
        refreshBankCardReceiver = new RefreshBankCardReceiver();
        registerReceiver(refreshBankCardReceiver, new IntentFilter(AppConfig.receiverBankCardListRefreshAction()));
    }
}
