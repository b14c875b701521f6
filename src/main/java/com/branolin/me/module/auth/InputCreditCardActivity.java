/*
 * Collects the rest of a credit card's details (phone, validity date and security code) for a card
 * whose holder name, number and bank arrive as launch extras, then binds the card through
 * BindCardPresenter. The keys that start writes are the same keys initData reads back, so they
 * must stay in step. On submit the inputs go to validateBindCardInput, and only a true result
 * opens a confirmation dialog whose right button calls bindCard. The presenter reports success
 * through onBindFastUnionPayCardSuccess, which broadcasts a card-list refresh, reloads user info
 * and closes the screen.
 */
package com.branolin.me.module.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.BankInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.gathering.callback.FastUnionPayCardCallback;
import com.branolin.me.module.gathering.presenter.BindCardPresenter;
import com.branolin.me.widget.PromptDialog;

/**
 * 信用卡资料录入界面Activity
 */

public class InputCreditCardActivity extends BaseActivity implements View.OnClickListener,FastUnionPayCardCallback {

    private String userName;
    private String cardno;
    private BankInfo currentBankInfo;
    private BindCardPresenter bindFastUnionPayCardPresenter;
    private View iv_cvn2_tip;
    private View iv_valid_date_tip;
    private TextView tv_credit_bankName;
    private EditText et_credit_phone;
    private EditText et_credit_valid_date;
    private EditText et_credit_cnv2;
    private View tv_credit_submit;

    /**
     * The bank info travels as an extra that initData reads back with getSerializable, so BankInfo
     * has to remain Serializable for that cast to work.
     */
    public static void start(Context context,String userName,String cardno,BankInfo currentBankInfo){
        Intent intent = new Intent(context,InputCreditCardActivity.class);
        intent.putExtra("userName",userName);
        intent.putExtra("cardno",cardno);
        intent.putExtra("currentBankInfo",currentBankInfo);
        context.startActivity(intent);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_input_credit_card);
    }

    @Override
    protected void findViewsId() {
        iv_cvn2_tip = findViewById(R.id.iv_cvn2_tip);
        iv_valid_date_tip = findViewById(R.id.iv_valid_date_tip);
        tv_credit_bankName = (TextView) findViewById(R.id.tv_credit_bankName);
        et_credit_phone = (EditText) findViewById(R.id.et_credit_phone);
        et_credit_valid_date = (EditText) findViewById(R.id.et_credit_valid_date);
        et_credit_cnv2 = (EditText) findViewById(R.id.et_credit_cnv2);
        tv_credit_submit = findViewById(R.id.tv_credit_submit);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("填写信用卡信息");

        // The same activity fills all three constructor arguments, which is how the presenter's
        // success call reaches onBindFastUnionPayCardSuccess here.
        bindFastUnionPayCardPresenter = new BindCardPresenter(this,this,this);

        // These keys must match the ones written in start.
        Bundle bundle = getIntent().getExtras();
        userName = bundle.getString("userName");
        cardno = bundle.getString("cardno");
        currentBankInfo = (BankInfo) bundle.getSerializable("currentBankInfo");

        tv_credit_bankName.setText(currentBankInfo.getShortName());
    }

    @Override
    protected void bindListener() {
        iv_cvn2_tip.setOnClickListener(this);
        iv_valid_date_tip.setOnClickListener(this);
        tv_credit_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cvn2_tip: {
                //安全码提示
                showTipDialog("安全码", "安全码为信用卡背后三位，如5759043则输入043");
                break;
            }
            case R.id.iv_valid_date_tip: {
                //有效期提示
                showTipDialog("有效期", "请输入信用卡正面有效期，如05/22，则输入0522");
                break;
            }
            case R.id.tv_credit_submit: { //提交资料
                // A missing bank becomes a null id and a null name, and validateBindCardInput
                // decides what to do with them. The ID-card number comes from the cached user
                // info, not from a field on this screen.
                Long selectedBankId = currentBankInfo == null ? null : currentBankInfo.getId();
                String userName = this.userName;
                String cardId = UserInfoManager.getInstance().getUserInfo().getCardNo();
                String bankName = currentBankInfo == null ? null : currentBankInfo.getShortName();
                String cardNo = cardno;
                String mobile = et_credit_phone.getText().toString().trim();
                String validDate = et_credit_valid_date.getText().toString().trim();
                String safeCode = et_credit_cnv2.getText().toString().trim();
                // The literal 22 goes unchanged to both validateBindCardInput and bindCard, so
                // keep the two calls in step if it changes.
                if (bindFastUnionPayCardPresenter.validateBindCardInput(selectedBankId, userName, cardId, bankName, cardNo, mobile, 22, validDate, safeCode)) {
                    //弹出确认信息正确与否的对话框
                    new PromptDialog.PromptDialogBuilder(context)
                            .setTitleRes(R.string.dialog_title)
                            .setContent("请认真填写信用卡资料，否则导致下单失败，失败请致电客服电话")
                            .setLeftButtonRes(R.string.dialog_cancel_label, null)
                            .setRightButton("提交资料", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The login check runs after the dialog closes; a null login
                                    // info ends the handler without binding. A second call further
                                    // down supplies the user id.
                                    if (App.getInstance().getLoginInfoOrRedirect() == null) {
                                        return;
                                    }
                                    // Every argument is read again at confirm time instead of
                                    // reusing the locals checked above. The order matches the
                                    // validation call, with the user id added in front.
                                    bindFastUnionPayCardPresenter.bindCard(
                                            App.getInstance().getLoginInfoOrRedirect().getId(),
                                            currentBankInfo == null ? null : currentBankInfo.getId(),
                                            userName,
                                            UserInfoManager.getInstance().getUserInfo().getCardNo(),
                                            currentBankInfo == null ? null : currentBankInfo.getShortName(),
                                            cardno,
                                            et_credit_phone.getText().toString().trim(),
                                            22,
                                            et_credit_valid_date.getText().toString().trim(),
                                            et_credit_cnv2.getText().toString().trim());
                                }
                            }).create().show();

                }
                break;
            }
        }
    }

    /**
     * Shared by both tip icons: a title, the hint text and a single dismiss button with no
     * listener.
     */
    private void showTipDialog(String title, String content) {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitle(title)
                .setContent(content)
                .setLeftButton("我知道了", null)
                .create().show();
    }

    @Override
    public void onBindFastUnionPayCardSuccess() {
        // The broadcast goes out first so card lists elsewhere can reload. finish waits until the
        // user-info refresh calls back, so the screen stays open until then.
        Intent intentToPost = new Intent(AppConfig.receiverBankCardListRefreshAction());
        sendBroadcast(intentToPost);//发出更新银行卡列表的广播
        UserInfoManager.getInstance().refresh(this, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                finish();
            }
        });
    }
}
