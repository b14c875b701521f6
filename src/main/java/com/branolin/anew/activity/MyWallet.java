/*
 * Wallet screen that loads the user's wallet figures through WalletInfoPresenter and shows three
 * of them, with a radio group switching between four list fragments in one container. initData
 * creates the presenter before loadData uses it, and the figures come back through the
 * WalletInfoCallback methods, where resultWalletInfonew fills the fields. A checkbox masks the
 * amounts as password text and its state is kept in preferences. Withdraw, help and navigation-bar
 * clicks go through onClick. Results from started activities reload the figures on code 200 and
 * are passed on to every fragment created so far.
 */
package com.branolin.anew.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.branolin.anew.bean.WalletBean;
import com.branolin.anew.bean.WalletCash;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.WalletInfo;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.wallet.WithdrawActivity;
import com.branolin.me.module.wallet.callback.WalletInfoCallback;
import com.branolin.me.module.wallet.fragment.ProductProfitFragment;
import com.branolin.me.module.wallet.fragment.ProfitReturnFragment;
import com.branolin.me.module.wallet.fragment.ReturnCommissionFragment;
import com.branolin.me.module.wallet.fragment.WithdrawRecordFragment;
import com.branolin.me.module.wallet.presenter.WalletInfoPresenter;
import com.branolin.me.util.SPUtil;
import com.branolin.me.widget.PromptDialog;

/**
 * 钱包
 */
public class MyWallet extends BaseActivity implements View.OnClickListener, WalletInfoCallback {

    /**
     * Filled with the profit count; its input type is switched to password masking by the eye
     * checkbox.
     */
    private EditText et_wallet_totalAmt;//累计收益
    private TextView tv_wallet_give_TotalAmnt;//累计赠送
    /**
     * Filled with the wallet balance in resultWalletInfonew.
     */
    private TextView tv_wallet_yesterday_give;//钱包余额
    /**
     * Filled with the withdrawable balance in resultWalletInfonew.
     */
    private TextView tv_wallet_annualized_income;
    private View tv_wallet_withdraw;
    private View iv_wallet_give_money_help;
    private CheckBox cb_wallet_eye;
    private RadioGroup rg_wallet;

    /**
     * Each tab fragment stays null until its tab is first selected, then is kept and only hidden
     * or shown afterwards.
     */
    private ProfitReturnFragment profitReturnFragment;//赠送
    private ReturnCommissionFragment mReturnCommissionFragment;//佣金
    private ProductProfitFragment productProfitFragment;//收益

    private WithdrawRecordFragment withdrawRecordFragment;//提现记录
    /**
     * Fragment currently shown; changeFragment hides it before showing the newly selected one.
     */
    private Fragment lastFragment;

    /**
     * Created in initData; loadData and onActivityResult's reload depend on it being non-null.
     */
    private WalletInfoPresenter walletPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyWallet.class));

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.mywallet);
    }

    @Override
    protected void findViewsId() {
        cb_wallet_eye = (CheckBox) findViewById(R.id.cb_wallet_eye);
        iv_wallet_give_money_help = findViewById(R.id.iv_wallet_give_money_help);
        et_wallet_totalAmt = (EditText) findViewById(R.id.et_wallet_totalAmt);
        tv_wallet_give_TotalAmnt = (TextView) findViewById(R.id.tv_wallet_give_TotalAmnt);
        tv_wallet_yesterday_give = (TextView) findViewById(R.id.tv_wallet_yesterday_give);
        tv_wallet_annualized_income = (TextView) findViewById(R.id.tv_wallet_annualized_income);
        tv_wallet_withdraw = findViewById(R.id.tv_wallet_withdraw);
        rg_wallet = (RadioGroup) findViewById(R.id.rg_wallet);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("奖励");
        walletPresenter = new WalletInfoPresenter(this, this, this);
        loadData();
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightTextViewClickListener(this);
        tv_wallet_withdraw.setOnClickListener(this);
        iv_wallet_give_money_help.setOnClickListener(this);
        // Registered before rg_wallet.check below, so that initial check runs changeFragment and
        // the first tab's fragment appears.
        rg_wallet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {


                changeFragment(checkedId);
            }
        });
        cb_wallet_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the mask state under the wallet-visibility key; it is read back at the end
                // of bindListener on the next open.
                SPUtil.put(false, AppConfig.spVisibleWalletMoney(), isChecked);
                // Checked applies text-password masking; unchecked sets input type 0. The same
                // rule is repeated for all three amount views.
                et_wallet_totalAmt.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD) : 0);
                tv_wallet_yesterday_give.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD) : 0);
                tv_wallet_annualized_income.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD) : 0);
            }
        });
        rg_wallet.check(R.id.rb_wallet_profit_return);
        // Runs after the listener is attached so a saved true state masks the amounts at once;
        // with nothing saved the default is false.
        cb_wallet_eye.setChecked(SPUtil.getBoolean(false, AppConfig.spVisibleWalletMoney(), false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wallet_withdraw:
                // Withdrawal needs both the real-name check and a card-auth flag equal to 1. If
                // the flag is not 1, a dialog offers to start the auth flow instead.
                if (AuthGuard.checkRealName(context)) {
                    if (1 == UserInfoManager.getInstance().getUserInfo().getAuthMap().getBundCardauth()) {
                        // Uses request code 0; if the withdraw screen returns result code 200,
                        // onActivityResult reloads the wallet figures.
                        WithdrawActivity.startForResult(this, 0);
                    } else {
                        new PromptDialog.PromptDialogBuilder(context)
                                .setTitleRes(R.string.dialog_title)
                                .setContent("您还没有结算卡认证!")
                                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                                .setRightButton("去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        AuthGuard.startAuthFlow(MyWallet.this, 4);
                                    }
                                })
                                .create().show();
                    }
                }
                break;
            case R.id.iv_wallet_give_money_help:
                // Builds the help URL from the base URL, the static HTML path, the page name and
                // the logged-in user's id, e.g. id 42 ends the URL with wallet_001.htm?userId=42.
                WebActivity.start(context, ApiUrl.baseUrl()
                        .concat(WebUrl.staticHTML().concat("wallet_001.htm").concat("?userId=").concat(String.valueOf(App.getInstance().getLoginInfoOrRedirect().getId()))), false, false, null);
                break;
            case R.id.navigation_bar_tv_right:
                // changeFragment always sets the right text to the look label, so after any tab
                // switch this branch opens ShareBenefit.
                if (navigationbar.getRightTextView().getText().equals(getString(R.string.fragment_generalize_look_label))) {
                    Intent intent = new Intent(context, ShareBenefit.class);
                    startActivity(intent);
                } else if (navigationbar.getRightTextView().getText()
                        .equals(getString(R.string.presentation_record_choose_label))) {
                }
                break;
        }
    }

    // State is deliberately not saved
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Does all the tab switching in one transaction: hide the previous fragment, create and add
     * the selected one on first use, record it as lastFragment, then show and commit.
     */
    private void changeFragment(int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Null only before the first tab selection.
        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }
        // Reselecting the current tab hides and shows the same fragment in one transaction. An ID
        // matching no case leaves lastFragment unchanged, so the previous fragment is shown again.
        switch (checkedId) {
            case R.id.rb_wallet_profit_return:
                if (profitReturnFragment == null) {
                    profitReturnFragment = new ProfitReturnFragment();
                    transaction.add(R.id.fl_wallet_content, profitReturnFragment);
                }
                lastFragment = profitReturnFragment;
                break;
            case R.id.rb_wallet_commission:
                if (mReturnCommissionFragment == null) {
                    mReturnCommissionFragment = new ReturnCommissionFragment();
                    transaction.add(R.id.fl_wallet_content, mReturnCommissionFragment);
                }
                lastFragment = mReturnCommissionFragment;
                break;
            case R.id.rb_wallet_product_profit:
                if (productProfitFragment == null) {
                    productProfitFragment = new ProductProfitFragment();
                    transaction.add(R.id.fl_wallet_content, productProfitFragment);
                }
                lastFragment = productProfitFragment;
                break;
            case R.id.rb_wallet_withdraw_record:
                if (withdrawRecordFragment == null) {
                    withdrawRecordFragment = new WithdrawRecordFragment();
                    transaction.add(R.id.fl_wallet_content, withdrawRecordFragment);
                }
                lastFragment = withdrawRecordFragment;
                break;
        }
        // Resets the right navigation text on every switch, which is what onClick compares
        // against.
        navigationbar.setRightText(getString(R.string.fragment_generalize_look_label));
        navigationbar.setRightTextViewShow(true);
        transaction.show(lastFragment);
        transaction.commit();
    }

    private void loadData() {

        // Requests figures for the logged-in user; the two string arguments are passed to the
        // presenter as they stand.
        walletPresenter.loadWalletBean(App.getInstance().getLoginInfoOrRedirect().getId(), "1", "1");

    }

    @Override
    public void resultWalletInfo(WalletInfo walletInfo) {

    }

    @Override
    public void resultWalletInfonew(WalletBean.DataBean dataBean) {
        // setText does not touch the input type, so the masking chosen by the checkbox stays in
        // effect on new values.
        et_wallet_totalAmt.setText(dataBean.getProfitCount());
        tv_wallet_yesterday_give.setText(dataBean.getWalletBalance());
        tv_wallet_annualized_income.setText(dataBean.getWithdrawBalance());
    }

    @Override
    public void resultWalletInfoCash(WalletCash.DataBean walletInfoCash) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the wallet figures only for result code 200, whatever the request code.
        if (200 == resultCode) {
            loadData();
        }
        // Every fragment created so far gets each result regardless of request code; fragments
        // never selected are skipped because they are still null.
        if (profitReturnFragment != null) {
            profitReturnFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mReturnCommissionFragment != null) {
            mReturnCommissionFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (productProfitFragment != null) {
            productProfitFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (withdrawRecordFragment != null) {
            withdrawRecordFragment.onActivityResult(requestCode, resultCode, data);
        }
        // The superclass is called after the reload and fragment forwarding.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
