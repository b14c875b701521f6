/*
 * Handles the first step of recovering the login password. The countdown button starts a chain:
 * PhoneExistPresenter checks the typed number, phoneIsExist sends a code through VerifyCodeSender
 * only for a known number, and onSendVerifySuccess starts the countdown. The next button asks
 * VerifyCodePresenter to match the code against the number. On a match, ModifyLoginPassActivity
 * opens with that number and this screen closes. Each step reads the phone field again, so every
 * request uses whatever the field holds at that moment.
 */
package com.branolin.me.module.security;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.common.callback.SendVerifyCallback;
import com.branolin.me.module.common.callback.VerifyCodeCallback;
import com.branolin.me.module.common.presenter.VerifyCodePresenter;
import com.branolin.me.module.common.presenter.VerifyCodeSender;
import com.branolin.me.module.security.account.PhoneExistPresenter;
import com.branolin.me.module.security.callback.CheckPhoneExistCallback;
import com.branolin.me.widget.CountDownTimerButton;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener, VerifyCodeCallback, SendVerifyCallback, CheckPhoneExistCallback {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPassActivity.class));
    }

    private EditText forget_password_et_phone;
    private EditText forget_password_et_validate_code;
    private CountDownTimerButton forget_password_cdtb;
    private TextView forget_password_tv_next;

    private PhoneExistPresenter checkPhoneExistPresenter;
    private VerifyCodePresenter checkVerifyCodePresenter;
    private VerifyCodeSender sendVerifyPresenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void findViewsId() {
        forget_password_et_phone = (EditText) findViewById(R.id.forget_password_et_phone);
        forget_password_et_validate_code = (EditText) findViewById(R.id.forget_password_et_validate_code);
        forget_password_cdtb = (CountDownTimerButton) findViewById(R.id.forget_password_cdtb);
        forget_password_tv_next = (TextView) findViewById(R.id.forget_password_tv_next);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(context.getString(R.string.forget_pass_title));
        // This activity is passed as every constructor argument of all three presenters, so their
        // results arrive on the callback methods below.
        sendVerifyPresenter = new VerifyCodeSender(this, this, this);
        checkPhoneExistPresenter = new PhoneExistPresenter(this, this, this);
        checkVerifyCodePresenter = new VerifyCodePresenter(this, this, this);
    }

    @Override
    protected void bindListener() {
        forget_password_tv_next.setOnClickListener(this);
        forget_password_cdtb.setOnClickCallback(new CountDownTimerButton.OnClickCallback() {
            @Override
            public void onClick() {
                // The tap does not send a code directly; it starts the existence check. The timer
                // starts only later, in onSendVerifySuccess.
                checkPhoneExistPresenter.checkPhoneExist(forget_password_et_phone.getText().toString().trim());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_password_tv_next:
                // The number and code are trimmed but not checked for emptiness here before the
                // request goes out.
                checkVerifyCodePresenter.verifyCode(forget_password_et_phone.getText().toString().trim(),
                        forget_password_et_validate_code.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendVerifySuccess() {
        forget_password_cdtb.startTimer();
    }

    //判断手机号是否存在 存在 发送验证码 不存在 不发送
    @Override
    public void phoneIsExist(boolean exist) {
        // When exist is false, nothing in this activity reacts: no code is requested and no
        // countdown starts.
        if (exist)
            sendVerifyPresenter.sendVerifyCodeDefaultUser(forget_password_et_phone.getText().toString()
                    .trim(), 1);
    }

    @Override
    public void onVerifyCodeMatch() {
        // The verified number is passed on to the next screen. Finishing here keeps this screen
        // out of the back path.
        ModifyLoginPassActivity.start(context, true, forget_password_et_phone.getText().toString().trim());
        finish();
    }
}
