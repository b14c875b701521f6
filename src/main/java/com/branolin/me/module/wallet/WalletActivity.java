/*
 * Shows the logged-in user's wallet balance figures above four tabbed record fragments, and offers
 * withdrawal, a help page and a record link. initData builds a WalletInfoPresenter and requests
 * wallet data; the presenter answers through resultWalletInfo, which fills the header views. The
 * radio group drives changeFragment, which lazily creates the tab fragments in one container and
 * toggles them by hide/show, so each keeps its state. Withdrawal is gated on real-name and
 * settlement-card checks; a child result code of 200 reloads the balance, and every activity
 * result is passed on to the fragments created so far.
 */
package com.branolin.me.module.wallet;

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
import com.branolin.me.module.generalize.GeneralizeRecordActivity;
import com.branolin.me.module.wallet.callback.WalletInfoCallback;
import com.branolin.me.module.wallet.fragment.ProductProfitFragment;
import com.branolin.me.module.wallet.fragment.ProfitReturnFragment;
import com.branolin.me.module.wallet.fragment.ReturnCommissionFragment;
import com.branolin.me.module.wallet.fragment.WithdrawRecordFragment;
import com.branolin.me.module.wallet.presenter.WalletInfoPresenter;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.SPUtil;
import com.branolin.me.widget.PromptDialog;

public class WalletActivity extends BaseActivity implements View.OnClickListener, WalletInfoCallback {

    private EditText et_wallet_totalAmt;
    private TextView tv_wallet_give_TotalAmnt;
    private TextView tv_wallet_yesterday_give;
    private TextView tv_wallet_annualized_income;
    private View tv_wallet_withdraw;
    private View iv_wallet_give_money_help;
    private RadioGroup rg_wallet;

    private WalletInfoPresenter walletPresenter;
    /**
     * Fragment currently visible; null until the first tab selection, and hidden at the start of
     * the next changeFragment call.
     */
    private Fragment lastFragment;
    /**
     * Tab fragments are created on first selection and then reused; onActivityResult skips those
     * still null.
     */
    private ReturnCommissionFragment mReturnCommissionFragment;
    private ProfitReturnFragment profitReturnFragment;
    private ProductProfitFragment productProfitFragment;
    private WithdrawRecordFragment withdrawRecordFragment;
    private CheckBox cb_wallet_eye;

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_wallet);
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
        navigationbar.setTitle(getString(R.string.my_wallet_title));
        walletPresenter = new WalletInfoPresenter(this, this, this);
        // The presenter must already be assigned here, because loadData dereferences it.
        loadData();
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightTextViewClickListener(this);
        tv_wallet_withdraw.setOnClickListener(this);
        iv_wallet_give_money_help.setOnClickListener(this);
        // Registered before rg_wallet.check below, so the initial check also runs changeFragment
        // and shows the first tab.
        rg_wallet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                changeFragment(i);
            }
        });
        cb_wallet_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Persists the choice so the next visit restores it through the setChecked call
                // below.
                SPUtil.put(false, AppConfig.spVisibleWalletMoney(), b);
                // Checked masks the amount as a password; unchecked uses TYPE_NULL, which shows it
                // as plain text with no keyboard input.
                et_wallet_totalAmt.setInputType(b ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_NULL);
            }
        });

        rg_wallet.check(R.id.rb_wallet_profit_return);
        // setChecked notifies the listener only when the state changes, so a stored false on an
        // unchecked box leaves the layout's input type untouched.
        cb_wallet_eye.setChecked(SPUtil.getBoolean(false, AppConfig.spVisibleWalletMoney(), false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /** 提现 */
            case R.id.tv_wallet_withdraw:
                // When the real-name check fails, this case does nothing further.
                boolean realAuth = AuthGuard.checkRealName(context);
                if (realAuth) {
                    // 绑卡是否认证，1=已认证
                    int bundCardauth = UserInfoManager.getInstance().getUserInfo().getAuthMap().getBundCardauth();
                    if (1 == bundCardauth) {
                        // Request code 0; returning with result code 200 makes onActivityResult
                        // reload the balance.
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
                                // Starts the authentication flow with the argument 4 once the
                                // prompt is accepted.
                                AuthGuard.startAuthFlow(WalletActivity.this, 4);
                            }
                        })
                                .create()
                                .show();
                    }
                }

                break;

            /** 赠送金额说明 */
            case R.id.iv_wallet_give_money_help:
                // The help page URL is base URL, then static HTML path, then
                // "wallet_001.htm?userId=" followed by the logged-in id, e.g. id 42 ends in
                // "wallet_001.htm?userId=42".
                String url = ApiUrl.baseUrl()
                                .concat(WebUrl.staticHTML()
                                .concat("wallet_001.htm"
                                        + "?"
                                        + "userId=" + App.getInstance().getLoginInfoOrRedirect().getId()));
                WebActivity.start(context, url, false, false, null);
                break;
            case R.id.navigation_bar_tv_right:
                // The action is chosen by comparing the label text, which changeFragment sets per
                // tab; only the generalize label launches an activity.
                if (navigationbar.getRightTextView().getText().equals(getString(R.string.fragment_generalize_look_label))) {
                    GeneralizeRecordActivity.start(context);
                } else if (navigationbar.getRightTextView().getText().equals(getString(R.string.presentation_record_choose_label))) {
                }

                break;
        }
    }

    /**
     * Not calling super leaves fragment state unsaved; if it were saved, restored fragments would
     * sit in the container while the fields start null, and changeFragment would add second
     * copies.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // state is deliberately not saved
    }

    /**
     * Everything happens in one transaction: hide the previous fragment, add the new one if
     * needed, show it, update the nav bar, commit. Example: first selecting profit return has no
     * fragment to hide, adds ProfitReturnFragment and shows the generalize label; switching to
     * commission then hides that fragment and adds ReturnCommissionFragment.
     */
    private void changeFragment(int i) {
        FragmentTransaction supportFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (lastFragment != null) {
            supportFragmentTransaction.hide(lastFragment);
        }
        // An id matching no case leaves lastFragment unchanged, so the fragment just hidden is
        // shown again.
        switch (i) {
            /** 收益返现 */
            case R.id.rb_wallet_profit_return:
                if (profitReturnFragment == null) {
                    profitReturnFragment = new ProfitReturnFragment();
                    supportFragmentTransaction.add(R.id.fl_wallet_content, profitReturnFragment);
                }
                lastFragment = profitReturnFragment;
                break;
            case R.id.rb_wallet_commission:
                if (mReturnCommissionFragment == null) {
                    mReturnCommissionFragment = new ReturnCommissionFragment();
                    supportFragmentTransaction.add(R.id.fl_wallet_content, mReturnCommissionFragment);
                }
                lastFragment = mReturnCommissionFragment;
                break;
            /** 产品收益 */
            case R.id.rb_wallet_product_profit:
                if (productProfitFragment == null) {
                    productProfitFragment = new ProductProfitFragment();
                    supportFragmentTransaction.add(R.id.fl_wallet_content, productProfitFragment);
                }
                lastFragment = productProfitFragment;
                break;
            /** 提现记录 */
            case R.id.rb_wallet_withdraw_record:
                if (withdrawRecordFragment == null) {
                    withdrawRecordFragment = new WithdrawRecordFragment();
                    supportFragmentTransaction.add(R.id.fl_wallet_content, withdrawRecordFragment);
                }
                lastFragment = withdrawRecordFragment;
                break;
        }

        // Only the profit-return and withdraw-record tabs show a right-hand action; other tabs
        // clear and hide it.
        if (i == R.id.rb_wallet_profit_return) {
            navigationbar.setRightText(getString(R.string.fragment_generalize_look_label));
            navigationbar.setRightTextViewShow(true);
        } else if (i == R.id.rb_wallet_withdraw_record) {
            navigationbar.setRightText(getString(R.string.presentation_record_choose_label));
            navigationbar.setRightTextViewShow(true);
        } else {
            navigationbar.setRightText("");
            navigationbar.setRightTextViewShow(false);
        }

        supportFragmentTransaction.show(lastFragment);
        // commit is scheduled asynchronously, so the switch appears after the current call
        // returns.
        supportFragmentTransaction.commit();
    }

    /**
     * Results arrive asynchronously in resultWalletInfo. This is called from initData and again
     * after a child activity returns 200.
     */
    private void loadData() {
        walletPresenter.loadWalletInfo(App.getInstance().getLoginInfoOrRedirect().getId());
    }

    @Override
    public void resultWalletInfo(WalletInfo walletInfo) {
        // Every amount is passed through conveterToYuan before it is displayed.
        et_wallet_totalAmt.setText(MoneyConveterUtil.conveterToYuan(walletInfo.getWalletBalance()));
        tv_wallet_give_TotalAmnt.setText(String.format("赠送金额%s元", MoneyConveterUtil.conveterToYuan(walletInfo.getGiveTotaLAmnt())));
        tv_wallet_yesterday_give.setText(MoneyConveterUtil.conveterToYuan(walletInfo.getYesterdayGiveAmt()));

        // The rate is parsed by Double.valueOf and printed with two decimals plus a literal
        // percent sign, without scaling, e.g. 5.5 becomes "5.50%".
        tv_wallet_annualized_income.setText(String.format("%.2f%%", Double.valueOf(walletInfo.getAnnualizedRate())));
    }

    @Override
    public void resultWalletInfonew(WalletBean.DataBean dataBean) {
    }

    @Override
    public void resultWalletInfoCash(WalletCash.DataBean walletInfo) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload depends only on the result code, whatever the request code.
        if (200 == resultCode) {
            loadData();
        }

        // Results go to every fragment created so far, visible or not, before the superclass
        // handles them.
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
        super.onActivityResult(requestCode, resultCode, data);
    }
}
