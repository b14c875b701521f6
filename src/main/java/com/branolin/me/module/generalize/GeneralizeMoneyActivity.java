/*
 * Shows the user's promotion money summary: total, withdrawable and deductible amounts plus three
 * user counts. initData creates one GeneralizeMoneyIndexPresenter, passing this activity for all
 * three arguments, then calls loadData, which asks for the index data by the logged-in user's id.
 * The presenter answers through resultGeneralizeMoneyIndexData, which fills the views. The
 * withdraw button first needs AuthGuard's real-name check to pass and then a bank-card auth flag
 * of 1 before it opens WithdrawActivity; a result code of 200 from there reloads the summary. The
 * rules link and the deductible label each open a static web page built with the user id.
 */
package com.branolin.me.module.generalize;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.GeneralizeMoneyIndexData;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.generalize.presenter.GeneralizeMoneyIndexPresenter;
import com.branolin.me.module.generalize.view.GeneralizeMoneyIndexView;
import com.branolin.me.module.wallet.WithdrawActivity;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.widget.PromptDialog;

public class GeneralizeMoneyActivity extends BaseActivity implements View.OnClickListener, GeneralizeMoneyIndexView {


    private TextView tv_generalize_money_totalAmt;
    private TextView tv_generalize_money_allowExtractAmt;
    private TextView tv_generalize_money_allowDeAmt;
    /**
     * Held as a plain View because only its click is used, to open the deductible rules page.
     */
    private View tv_allow_deductible_label;
    private TextView tv_generalize_money_spreadCount;
    private TextView tv_generalize_money_unAuthCnt;
    private TextView tv_generalize_money_passAuthCnt;
    /**
     * Plain View; only its click is used, to start the withdrawal checks.
     */
    private View tv_generalize_money_withdraw;
    /**
     * Created once in initData and reused by every loadData call, including reloads after a
     * withdrawal.
     */
    private GeneralizeMoneyIndexPresenter generalizeMoneyIndexDataPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GeneralizeMoneyActivity.class));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_generalize_money);
    }

    @Override
    protected void findViewsId() {
        tv_generalize_money_totalAmt = (TextView) findViewById(R.id.tv_generalize_money_totalAmt);
        tv_generalize_money_allowExtractAmt = (TextView) findViewById(R.id.tv_generalize_money_allowExtractAmt);
        tv_generalize_money_allowDeAmt = (TextView) findViewById(R.id.tv_generalize_money_allowDeAmt);
        tv_allow_deductible_label = findViewById(R.id.tv_allow_deductible_label);
        tv_generalize_money_spreadCount = (TextView) findViewById(R.id.tv_generalize_money_spreadCount);
        tv_generalize_money_unAuthCnt = (TextView) findViewById(R.id.tv_generalize_money_unAuthCnt);
        tv_generalize_money_passAuthCnt = (TextView) findViewById(R.id.tv_generalize_money_passAuthCnt);
        tv_generalize_money_withdraw = findViewById(R.id.tv_generalize_money_withdraw);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("推广金");
        // The right-hand text is the rules link, handled under navigation_bar_tv_right in onClick.
        navigationbar.setRightText("活动规则");
        generalizeMoneyIndexDataPresenter = new GeneralizeMoneyIndexPresenter(this, this, this);
        loadData();
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightTextViewClickListener(this);
        tv_generalize_money_withdraw.setOnClickListener(this);
        tv_allow_deductible_label.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_tv_right:
                // Builds baseUrl + staticHTML path + "ACTIVITY_1001_001.htm?userId=" + id; for
                // user id 42 the page part ends in "ACTIVITY_1001_001.htm?userId=42".
                WebActivity.start(context, ApiUrl.baseUrl().concat(WebUrl.staticHTML().concat("ACTIVITY_1001".concat("_001.htm?userId=").concat(String.valueOf(App.getInstance().getLoginInfoOrRedirect().getId())))), false, false, null);
                break;
            case R.id.tv_generalize_money_withdraw:
                // checkRealName gates everything below; when it returns false the click does
                // nothing more.
                if (AuthGuard.checkRealName(context)) {
                    // Any bank-card auth value other than 1 shows the prompt instead of opening
                    // withdrawal.
                    if (1 != UserInfoManager.getInstance().getUserInfo().getAuthMap().getBundCardauth()) {
                        new PromptDialog
                                .PromptDialogBuilder(context)
                                .setTitleRes(R.string.dialog_title)
                                .setContent("您还没有结算卡认证!")
                                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                                .setRightButton("去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        AuthGuard.startAuthFlow(GeneralizeMoneyActivity.this, 4);
                                    }
                                }).create().show();
                    } else {
                        // Activity.RESULT_FIRST_USER serves as the request code here;
                        // onActivityResult ignores the request code and looks only at the result
                        // code.
                        WithdrawActivity.startForResult(this, Activity.RESULT_FIRST_USER);
                    }
                }
                break;
            case R.id.tv_allow_deductible_label:
                // Same URL scheme as the rules link, with the _002 page instead of _001.
                WebActivity.start(context, ApiUrl.baseUrl().concat(WebUrl.staticHTML().concat("ACTIVITY_1001".concat("_002.htm?userId=").concat(String.valueOf(App.getInstance().getLoginInfoOrRedirect().getId())))), false, false, null);
                break;
        }
    }

    private void loadData() {
        // The user id comes from App's login info; the answer arrives later in
        // resultGeneralizeMoneyIndexData.
        generalizeMoneyIndexDataPresenter.loadMoneyIndexData(App.getInstance().getLoginInfoOrRedirect().getId());
    }

    @Override
    public void resultGeneralizeMoneyIndexData(GeneralizeMoneyIndexData generalizeMoneyIndexData) {
        // All three amounts come from getAccountAmt() and pass through
        // MoneyConveterUtil.conveterToYuan before they are shown.
        tv_generalize_money_totalAmt.setText(MoneyConveterUtil.conveterToYuan(generalizeMoneyIndexData.getAccountAmt().getTotalAmt()));
        tv_generalize_money_allowExtractAmt.setText(MoneyConveterUtil.conveterToYuan(generalizeMoneyIndexData.getAccountAmt().getAllowExtractAmt()));
        tv_generalize_money_allowDeAmt.setText(MoneyConveterUtil.conveterToYuan(generalizeMoneyIndexData.getAccountAmt().getAllowDeAmt()));
        // Counts are shown as "人数: " followed by the number, so a count of 5 becomes "人数: 5".
        tv_generalize_money_spreadCount.setText(String.format("人数: %s", String.valueOf(generalizeMoneyIndexData.getSpreadCount())));
        tv_generalize_money_unAuthCnt.setText(String.format("人数: %s", String.valueOf(generalizeMoneyIndexData.getUnAuthCnt())));
        tv_generalize_money_passAuthCnt.setText(String.format("人数: %s", String.valueOf(generalizeMoneyIndexData.getPassAuthCnt())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 提现成功后刷新数据
        if (200 == resultCode) {
            // Any child that returns resultCode 200 triggers a reload, whatever the request code.
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
