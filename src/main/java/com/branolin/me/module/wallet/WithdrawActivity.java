/*
 * Lets the user withdraw one of two balances to a bank card and returns result code 200 to the
 * caller after a successful application. initData asks WithdrawBalancePresenter for limits and
 * fees. resultWithdrawBalanceInfo stores that info and fills the amount field, tip text and hint.
 * Each onResume reloads the bank cards; resutlBankCardList then picks the default card or the
 * first card, or offers to add one. The submit click checks real-name and card authentication and
 * validates the amount against the stored info, then shows a fee confirmation and asks for the pay
 * password before ApplyWithdrawPresenter submits.
 */
package com.branolin.me.module.wallet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.BankCardInfo;
import com.branolin.me.model.entity.WithdrawBalanceInfo;
import com.branolin.me.module.auth.AddBankCardActivity;
import com.branolin.me.module.auth.callback.BankCardListCallback;
import com.branolin.me.module.auth.presenter.BankCardListRequest;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.security.SecurityCenterActivity;
import com.branolin.me.module.wallet.callback.ApplyWithdrawSuccessCallback;
import com.branolin.me.module.wallet.callback.WithdrawBalanceCallback;
import com.branolin.me.module.wallet.presenter.ApplyWithdrawPresenter;
import com.branolin.me.module.wallet.presenter.WithdrawBalancePresenter;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.TextFormterUtil;
import com.branolin.me.widget.BankCardDialog;
import com.branolin.me.widget.PayPasswordDialog;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.ImageLoader2;

import java.util.List;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener, BankCardListCallback, ApplyWithdrawSuccessCallback, WithdrawBalanceCallback {

    /**
     * Starts with request code 100, which pairs with the result code 200 set in
     * onApplyWithdrawSuccess; balanceType is read back in initData, and the value 1 turns on the
     * extra limit checks and the locally computed fee text.
     */
    public static void startForResult(Activity activity, int balanceType){
        Intent intent = new Intent(activity, WithdrawActivity.class);
        intent.putExtra("balanceType", balanceType);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * All three are built in initData with this activity passed three times, and they report back
     * through the callback interfaces this class implements.
     */
    private BankCardListRequest         bankCardListPresenter;
    private ApplyWithdrawPresenter      applyWithdrawPresenter;
    private WithdrawBalancePresenter    withdrawBalancePresenter;

    private View        withdraw_bank_card;
    private TextView    tv_bank_remark;
    private ImageView   bank_list_iv_bank_icon;
    private TextView    bank_list_iv_bank_name;
    private TextView    bank_list_iv_bank_id;
    private EditText    et_withdraw_amount;
    private TextView    withdraw_tv_finish;
    private View        iv_bank_right;
    private TextView    tv_withdraw_tip;

    /**
     * Read from the intent with -1 as the default when the extra is missing, then sent with both
     * the balance query and the withdraw request.
     */
    private int balanceType;

    //------------------------------------------------------------
    //data

    private List<BankCardInfo> bankCardInfos;
    /**
     * Assigned only through setBankCardInfo; its id is what the withdraw request sends.
     */
    private BankCardInfo currentBankCardInfo;
    /**
     * Stays null until the balance callback arrives, and the submit click does nothing while it is
     * null.
     */
    private WithdrawBalanceInfo withdrawBalanceInfo;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void findViewsId() {

        withdraw_bank_card = findViewById(R.id.withdraw_bank_card);
        tv_bank_remark = (TextView)findViewById(R.id.tv_bank_remark);
        bank_list_iv_bank_icon = (ImageView)findViewById(R.id.bank_list_iv_bank_icon);
        bank_list_iv_bank_name = (TextView)findViewById(R.id.bank_list_iv_bank_name);
        bank_list_iv_bank_id = (TextView)findViewById(R.id.bank_list_iv_bank_id);
        et_withdraw_amount = (EditText)findViewById(R.id.et_withdraw_amount);
        iv_bank_right = findViewById(R.id.iv_bank_right);
        withdraw_tv_finish = (TextView)findViewById(R.id.withdraw_tv_finish);
        tv_withdraw_tip = (TextView)findViewById(R.id.tv_withdraw_tip);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.withdraw_title));
        balanceType = getIntent().getIntExtra("balanceType", -1);

        tv_bank_remark.setText("结算卡");

        // All three presenters must exist before onResume runs, because onResume calls
        // bankCardListPresenter directly.
        bankCardListPresenter = new BankCardListRequest(this, this, this);
        applyWithdrawPresenter = new ApplyWithdrawPresenter(this, this, this);
        withdrawBalancePresenter = new WithdrawBalancePresenter(this, this, this);

        // Queried once per activity instance; the answer arrives in resultWithdrawBalanceInfo.
        withdrawBalancePresenter.queryWithdrawBalance(App.getInstance().getLoginInfoOrRedirect().getId(), balanceType);
    }

    @Override
    protected void bindListener() {
        withdraw_bank_card.setOnClickListener(this);
        withdraw_tv_finish.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from adding a card refreshes the list; 21 is the same
        // code later passed to AddBankCardActivity.start.
        bankCardListPresenter.queryBankCardList(App.getInstance().getLoginInfoOrRedirect().getId(), 21);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.withdraw_bank_card:
                // Tapping does nothing until the card list has arrived; picking a card in the
                // dialog dismisses it and makes that card current.
                if(bankCardInfos != null){
                    final BankCardDialog dialog = new BankCardDialog(this);
                    dialog.setBankCards(bankCardInfos);
                    dialog.setItemClickListener(new ItemCallback<BankCardInfo>() {
                        @Override
                        public void bind(BankCardInfo item, int position) {
                            dialog.dismiss();
                            setBankCardInfo(item);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.withdraw_tv_finish:
                if(  withdrawBalanceInfo != null
                && AuthGuard.checkRealName(context)){
                    // The bound-card authentication flag must be exactly 1; otherwise the user is
                    // offered the auth flow with step 4, and submission stops.
                    if(1 != UserInfoManager.getInstance().getUserInfo().getAuthMap().getBundCardauth()){
                        new PromptDialog.PromptDialogBuilder(context)
                                .setTitleRes(R.string.dialog_title)
                                .setContent("您还没有结算卡认证!")
                                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                                .setRightButton("去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        AuthGuard.startAuthFlow(WithdrawActivity.this, 4);
                                    }
                                })
                                .create().show();
                        return;
                    }

                    // Type 1 runs both validations, balance and daily limit first and then the
                    // shared minimum-amount check, and stops at the first failure.
                    if(1 == balanceType && !validateGeneralizeMoney()) return;
                    if(!validateWalletMoney()) return;


                    // Type 1 builds its fee and arrival text locally; every other type shows the
                    // server-provided description unchanged.
                    if( 1 == balanceType) {
                        confirmWithdraw(getGeneralizeMoneyCanWithdrawText());
                    }else{
                        double editMoney = Double.parseDouble(et_withdraw_amount.getText().toString().trim());
                        double currentFee = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getCurrentPoundage());
                        String finText = withdrawBalanceInfo.getDesc();
                        confirmWithdraw(finText);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验钱包金额
     */
    private boolean validateWalletMoney() {
        // Empty input is rejected before parseDouble runs.
        if(TextUtils.isEmpty(et_withdraw_amount.getText().toString().trim())){
            showMessage("请输入提现金额");
            return false;
        }

        double editMoney = Double.parseDouble(et_withdraw_amount.getText().toString().trim());

        // The server value is converted with conveterToYuanResultDouble so that it can be compared
        // with the typed amount.
        double overAmt = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getOverAmt());

        // Example: typing 5 when overAmt converts to 10 shows the minimum message and returns
        // false.
        if (editMoney < overAmt)
        {
            showMessage(String.format("提现金额不能低于%s元",TextFormterUtil.formatMoney(String.valueOf(overAmt)) ));
            return false;
        }

        return true;
    }

    /**
     * 校验推广收益金额
     */
    private boolean validateGeneralizeMoney(){

        if(TextUtils.isEmpty(et_withdraw_amount.getText().toString().trim())){
            showMessage("请输入提现金额");
            return false;
        }

        double editMoney = Double.parseDouble(et_withdraw_amount.getText().toString().trim());

        double todayLimit = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getTodayLimit());

        double overAmt = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getOverAmt());

        double formlaFee = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getMinFeeAmt());

        double todayCashed = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getToDayCashed());

        double activityBalance = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getActivityBalance());

        // The checks run in this order, and the first one that fails sets the message: balance,
        // then minimum amount, then daily limit. Example: a balance of 100 with 150 typed gives
        // the insufficient-balance message.
        if(editMoney > activityBalance)
        {
            showMessage("余额不足");
            return false;
        }
        else if (editMoney < formlaFee || editMoney < overAmt)
        {
            showMessage(String.format("最低提现%s元",TextFormterUtil.formatMoney(String.valueOf(overAmt)) ));
            return false;
        }
        else if(withdrawBalanceInfo.getTodayLimit() != 0 && editMoney > (todayLimit - todayCashed) )
        {
            showMessage(String.format("当日限额%s元，今日已提现%s元,最多还可提现%s元",
                    TextFormterUtil.formatMoney(String.valueOf(todayLimit)),
                    TextFormterUtil.formatMoney(String.valueOf(todayCashed)),
                    TextFormterUtil.formatMoney(String.valueOf(todayLimit - todayCashed)))
            );
          return false;
        }
        return true;
    }

    /**
     * 推广收益提现的手续费及实际到账提示
     */
    private String getGeneralizeMoneyCanWithdrawText(){

        // Called only after validation has passed, so the text is non-empty and has already been
        // parsed once.
        double editMoney = Double.parseDouble(et_withdraw_amount.getText().toString().trim());

        double formlaFee = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getMinFeeAmt());

        double currentFee;

        // With poundageType 1, currentPoundage is a percentage used without conversion, and the
        // fee is raised to at least the minimum fee. Example: 0.6% of 100 is 0.6, which is below a
        // minimum fee of 2, so the fee is 2 and 98 arrives. Any other type uses a fixed fee after
        // conversion.
        if( 1 == withdrawBalanceInfo.getPoundageType()){
            double currentFeePercentageValue = withdrawBalanceInfo.getCurrentPoundage();
            double fee = (currentFeePercentageValue / 100 * editMoney );
            currentFee = fee < formlaFee ? formlaFee : fee;
        }else{
            currentFee = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getCurrentPoundage());
        }

        // Amounts at or above the fee-free threshold show a fee of 0 and the full amount arriving.
        // Example: with a threshold of 500, typing 600 shows fee 0 and arrival 600; typing 400
        // shows the computed fee.
        return editMoney >= MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getNoneFeeAmount()) ?
                String.format("本次提现手续费 %s 元，实际到账 %s 元，平台审核后24小时之内到你的账户,如遇节假日顺延！",
                        String.valueOf(0),
                TextFormterUtil.formatMoney(String.valueOf(editMoney)) )
                :
                String.format("本次提现手续费 %s 元，实际到账 %s 元，平台审核后24小时之内到你的账户,如遇节假日顺延！",
                TextFormterUtil.formatMoney(String.valueOf(currentFee)),
                TextFormterUtil.formatMoney(String.valueOf(editMoney - currentFee)));
    }

    /**
     * 确认提现
     * @param finText  显示的文字
     */
    private void confirmWithdraw(String finText){
        // Confirming dismisses this dialog. If a pay password exists, entering it submits the card
        // id, balanceType and the typed amount converted with conveterToFen; otherwise the user is
        // sent to the security center and nothing is submitted.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(finText)
                .setLeftButton("取消", null)
                .setRightButton("立即提现", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if(UserInfoManager.getInstance().getUserInfo().isHavePayPwd()){
                            new PayPasswordDialog(context, "请输入支付密码", new PayPasswordDialog.PasswordCallback() {
                                @Override
                                public void onPasswordEntered(String password) {
                                    applyWithdrawPresenter.applyWithdraw(App.getInstance().getLoginInfoOrRedirect().getId(),
                                            balanceType,
                                            currentBankCardInfo.getId(),
                                            MoneyConveterUtil.conveterToFen(et_withdraw_amount.getText().toString().trim()),
                                            password);
                                }
                            }).show();
                        }else{
                            new PromptDialog.PromptDialogBuilder(context)
                                    .setTitleRes(R.string.dialog_title)
                                    .setContent("您还没有提现密码,现在要去安全中心设置吗?")
                                    .setLeftButton("取消", null)
                                    .setRightButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SecurityCenterActivity.start(context);
                                        }
                                    })
                                    .create().show();
                        }

                    }
                })
                .create().show();
    }

    /**
     * Shows the card row and arrow, and renders only the last four digits behind a fixed mask.
     */
    private void setBankCardInfo(BankCardInfo info){
        iv_bank_right.setVisibility(View.VISIBLE);
        withdraw_bank_card.setVisibility(View.VISIBLE);

        currentBankCardInfo = info;

        ImageLoader2.getInstance().loadUrl(bank_list_iv_bank_icon, currentBankCardInfo.getIcon());
        bank_list_iv_bank_name.setText(currentBankCardInfo.getBankName());
        bank_list_iv_bank_id.setText(String.format("**** **** **** %s", currentBankCardInfo.getAcctNoEndFour()));
    }

    @Override
    public void dismissLoading(String tips) {
        // Passes the tips to loading with the flags false, true, whereas the success path passes
        // true, true.
        loading.showResultAndFinish(tips, false, true);
    }

    @Override
    public void resutlBankCardList(List<BankCardInfo> bankCardInfos) {
        // The list is kept so the selection dialog can show it. A card flagged as default wins,
        // and on each reload it replaces whatever card the user picked.
        this.bankCardInfos = bankCardInfos;

        //默认结算卡
        if (bankCardInfos != null) {
            for (BankCardInfo info: bankCardInfos) {
                if( info.getIsDefault() == 1){
                    setBankCardInfo(info);
                    break;
                }
            }
        }

        // currentBankCardInfo survives reloads, so when no card is flagged as default the earlier
        // choice is kept and the first card is used only when nothing has been chosen. A null or
        // empty list prompts for a card, and accepting opens AddBankCardActivity and finishes this
        // screen.
        if(bankCardInfos != null && bankCardInfos.size() > 0 && currentBankCardInfo == null){
            //没有默认卡时取第一张
            setBankCardInfo(bankCardInfos.get(0));
        }else if(bankCardInfos == null || bankCardInfos.size() == 0){
            //如果未绑定则走流程,绑卡

            new PromptDialog.PromptDialogBuilder(context)
                    .setTitleRes(R.string.dialog_title)
                    .setContent("你还没有结算卡认证?")
                    .setLeftButton("取消", null)
                    .setRightButton("去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AddBankCardActivity.start(context, 21);
                            finish();
                        }
                    })
                    .create().show();
        }
    }

    @Override
    public void onApplyWithdrawSuccess() {
        // The result code is set before loading finishes the activity, so the caller that used
        // request code 100 receives 200.
        setResult(200);
        loading.showResultAndFinish("申请已提交,请等待审核", true, true);
    }

    @Override
    public void resultWithdrawBalanceInfo(WithdrawBalanceInfo withdrawBalanceInfo) {

        this.withdrawBalanceInfo = withdrawBalanceInfo;

        String canWithdrawAmount;

        // Branches on the balance type carried in the server info, not on the intent extra: type 0
        // shows the wallet balance and any other type shows the activity balance.
        if( 0 == withdrawBalanceInfo.getBalanceType())
            canWithdrawAmount = MoneyConveterUtil.conveterToYuan(withdrawBalanceInfo.getWalletBalance());
        else
            canWithdrawAmount = MoneyConveterUtil.conveterToYuan(withdrawBalanceInfo.getActivityBalance());

        switch (withdrawBalanceInfo.getBalanceType()){
            case 0:
                // Type 0 fills the field with the whole balance and adds no tip or hint.
                et_withdraw_amount.setText(canWithdrawAmount);
                break;
            case 1:
                //可编辑
                et_withdraw_amount.setEnabled(true);

                double todayLimit = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getTodayLimit());

                double todayCashed = MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getToDayCashed());
                // The percentage tip shows currentPoundage as given and the minimum fee twice,
                // once as the threshold and once as the charge.
                if( 1 == withdrawBalanceInfo.getPoundageType())    //百分比
                {
                    tv_withdraw_tip.setText(String.format("手续费%s%%，不足%s元按%s元起扣\n每日限额%s元，单笔%s元免手续费",
                            TextFormterUtil.formatMoney(String.valueOf(withdrawBalanceInfo.getCurrentPoundage())),
                            MoneyConveterUtil.conveterToYuan(withdrawBalanceInfo.getMinFeeAmt()),
                            MoneyConveterUtil.conveterToYuan(withdrawBalanceInfo.getMinFeeAmt()),
                            TextFormterUtil.formatMoney(String.valueOf(todayLimit)),
                            MoneyConveterUtil.conveterToYuan(withdrawBalanceInfo.getNoneFeeAmount())));
                }else{
                    //固定
                    tv_withdraw_tip.setText(String.format("手续费%s元，每日限额%s元，单笔%s元免手续费",
                            TextFormterUtil.formatMoney(String.valueOf(MoneyConveterUtil.conveterToYuanResultDouble(withdrawBalanceInfo.getCurrentPoundage()))),
                            TextFormterUtil.formatMoney(String.valueOf(todayLimit)),
                            MoneyConveterUtil.conveterToYuan(withdrawBalanceInfo.getNoneFeeAmount())));
                }

                // With no daily limit (raw 0) the hint shows the whole balance; otherwise it shows
                // the remaining allowance, for example 500 - 450 = 50.
                if( 0 == withdrawBalanceInfo.getTodayLimit() )
                {
                    et_withdraw_amount.setHint(String.format("最多可提现金额%s元", canWithdrawAmount));
                }else{
                    et_withdraw_amount.setHint(String.format("最多可提现金额%s元", TextFormterUtil.formatMoney(String.valueOf(todayLimit - todayCashed))));
                }

                break;
            default:break;
        }
    }
}
