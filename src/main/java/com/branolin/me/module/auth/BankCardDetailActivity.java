/*
 * Shows one bank card, passed as a Serializable extra, next to the current user's name, avatar and
 * masked ID number. Two actions are offered: making a debit card the settlement card, and
 * unbinding the card. Each action goes through a confirmation dialog, then checks the login and
 * calls its request with the user id. On success, both callbacks broadcast the bank-card refresh
 * action so the list screen reloads, then show a message and close this screen.
 */
package com.branolin.me.module.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.BankCardInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.auth.callback.SetDebitCardDefaultCallback;
import com.branolin.me.module.auth.callback.UnBindBankCardCallback;
import com.branolin.me.module.auth.presenter.SetDefaultDebitCardRequest;
import com.branolin.me.module.auth.presenter.UnbindBankCardRequest;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.util.TextFormterUtil;
import com.branolin.me.widget.CircleImageView;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.ImageLoader2;

public class BankCardDetailActivity extends BaseActivity implements View.OnClickListener, SetDebitCardDefaultCallback, UnBindBankCardCallback {

    private BankCardInfo bankCardInfo;

    private CircleImageView my_bank_detail_civ_head;
    private TextView my_bank_detail_tv_username;
    private TextView my_bank_detail_tv_cardNo;
    private TextView my_bank_detail_tv_bankId;
    private TextView my_bank_detail_tv_open_account;
    private TextView my_bank_detail_tv_phone;
    private TextView my_bank_detail_tv_set;

    private SetDefaultDebitCardRequest setDebitCardDefaultPresenter;
    private UnbindBankCardRequest unBindBankCardPresenter;

    public static void start(Context context, BankCardInfo bankCardInfo) {
        Intent intent = new Intent(context, BankCardDetailActivity.class);
        intent.putExtra("bankCardInfo", bankCardInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_bank_card_detail);
    }

    @Override
    protected void findViewsId() {
        my_bank_detail_civ_head = (CircleImageView) findViewById(R.id.my_bank_detail_civ_head);
        my_bank_detail_tv_username = (TextView) findViewById(R.id.my_bank_detail_tv_username);
        my_bank_detail_tv_cardNo = (TextView) findViewById(R.id.my_bank_detail_tv_cardNo);
        my_bank_detail_tv_bankId = (TextView) findViewById(R.id.my_bank_detail_tv_bankId);
        my_bank_detail_tv_open_account = (TextView) findViewById(R.id.my_bank_detail_tv_open_account);
        my_bank_detail_tv_phone = (TextView) findViewById(R.id.my_bank_detail_tv_phone);
        my_bank_detail_tv_set = (TextView) findViewById(R.id.my_bank_detail_tv_set);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.bank_detail_title));
        navigationbar.setRightText("解绑");

        // The key must match the one used in start.
        bankCardInfo = (BankCardInfo) getIntent().getSerializableExtra("bankCardInfo");

        setDebitCardDefaultPresenter = new SetDefaultDebitCardRequest(this, this, this);
        unBindBankCardPresenter = new UnbindBankCardRequest(this, this, this);

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();

        ImageLoader2.getInstance().loadUrl(my_bank_detail_civ_head, userInfo.getHead());
        my_bank_detail_tv_username.setText(userInfo.getUserName());
        // Both the user's ID number and the card's account number are masked with replaceWithStar
        // before display.
        my_bank_detail_tv_cardNo.setText(TextFormterUtil.replaceWithStar(userInfo.getCardNo()));
        my_bank_detail_tv_bankId.setText(TextFormterUtil.replaceWithStar(bankCardInfo.getAcctNo()));
        my_bank_detail_tv_open_account.setText(bankCardInfo.getBankName());
        my_bank_detail_tv_phone.setText(bankCardInfo.getPhoneNo());
        // The settlement button shows only for a card that is neither credit nor already default,
        // e.g. type 21 with isDefault 0 shows it, while type 21 with isDefault 1 or any type-22
        // card hides it.
        if (bankCardInfo.getCardType() == 22) {//21储蓄卡 22贷记卡
            my_bank_detail_tv_set.setVisibility(View.GONE);
        } else {
            my_bank_detail_tv_set.setVisibility(bankCardInfo.getIsDefault() == 1 ? View.GONE : View.VISIBLE);//1默认银行卡 0不是默认
        }

    }

    @Override
    protected void bindListener() {
        navigationbar.setRightTextViewClickListener(this);
        my_bank_detail_tv_set.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_bank_detail_tv_set://设置成结算卡
                // The prompt names the bank and the last four account digits so the user can
                // confirm the right card.
                new PromptDialog.PromptDialogBuilder(context).setTitleRes(R.string.dialog_title).setContent(String.format("是否把%s尾号%s卡号设置为结算卡?", bankCardInfo.getBankName(), bankCardInfo.getAcctNoEndFour()))
                        .setLeftButtonRes(R.string.dialog_cancel_label, null)
                        .setRightButtonRes(R.string.dialog_confirm_label, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog is already dismissed, so a missing login simply sends
                                // nothing.
                                if (null != App.getInstance().getLoginInfoOrRedirect())
                                    setDebitCardDefaultPresenter.setDefaultDebitCard(App.getInstance().getLoginInfoOrRedirect().getId(), bankCardInfo.getId());
                            }
                        })
                        .create().show();
                break;
            case R.id.navigation_bar_tv_right://解绑

                showUnBindConfirmDialog(bankCardInfo);
                break;
        }
    }

    /**
     * 解绑银行卡提示框
     */
    private void showUnBindConfirmDialog(final BankCardInfo bankCardInfo) {
        new PromptDialog.PromptDialogBuilder(context).setTitleRes(R.string.dialog_title).setContent(String.format("是否解绑尾号为%s的银行卡?", bankCardInfo.getAcctNoEndFour())).setLeftButton("取消", null)
                .setRightButton("解绑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (null != App.getInstance().getLoginInfoOrRedirect())
                            unBindBankCardPresenter.unbindBankCard(App.getInstance().getLoginInfoOrRedirect().getId(), bankCardInfo.getCardType(), bankCardInfo.getId());
                    }
                })
                .create().show();
    }

    /**
     * Shared by both success callbacks. The broadcast goes out before the screen closes, so the
     * list reloads whichever action succeeded.
     */
    private void returnUnBindBankCardResult(String message) {
        sendBroadcast(new Intent(AppConfig.receiverBankCardListRefreshAction()));
        loading.showResultAndFinish(message, true, true);
    }

    @Override
    public void onSetDebitCardDefaultSuccess() {
        returnUnBindBankCardResult("设置成功");
    }

    @Override
    public void onUnBindBankCardSuccess() {
        returnUnBindBankCardResult("解绑成功");

    }
}
