/*
 * Registration screen: a phone number, password, verification code and invitation code are
 * collected and sent to RegisterPresenter. Tapping the countdown button first asks
 * PhoneExistPresenter whether the number is already taken. Only when phoneIsExist reports false is
 * a code sent through VerifyCodeSender, and only on onSendVerifySuccess does the countdown start.
 * The register tap checks the agreement box and a non-empty invitation code before calling the
 * presenter, and onRegistSuccess closes the screen. This activity is the callback for all three
 * presenters, so it ties the check, the send and the registration together.
 */
package com.branolin.me.module.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.callback.SendVerifyCallback;
import com.branolin.me.module.common.presenter.VerifyCodeSender;
import com.branolin.me.module.security.account.PhoneExistPresenter;
import com.branolin.me.module.security.callback.CheckPhoneExistCallback;
import com.branolin.me.module.user.callback.RegistCallback;
import com.branolin.me.module.user.presenter.RegisterPresenter;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.CountDownTimerButton;

public class RegistActivity extends BaseActivity implements View.OnClickListener, SendVerifyCallback, CheckPhoneExistCallback, RegistCallback {

    private EditText register_et_phone, register_et_password, register_et_validate_code, register_et_invitation_code;
    private CountDownTimerButton register_cdtb;
    private TextView register_tv_click_login;
    private CheckBox register_cb_accept;
    private TextView register_tv_agreement;
    private TextView register_tv_register;

    private VerifyCodeSender sendVerifyPresenter;
    /**
     * Its result arrives in phoneIsExist, which is the only place a verification code gets
     * requested.
     */
    private PhoneExistPresenter checkPhoneExistPresenter;
    private RegisterPresenter registPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegistActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void findViewsId() {
        register_et_phone = (EditText) findViewById(R.id.register_et_phone);
        register_et_password = (EditText) findViewById(R.id.register_et_password);
        register_et_validate_code = (EditText) findViewById(R.id.register_et_validate_code);
        register_cdtb = (CountDownTimerButton) findViewById(R.id.register_cdtb);
        register_et_invitation_code = (EditText) findViewById(R.id.register_et_invitation_code);
        register_cb_accept = (CheckBox) findViewById(R.id.register_cb_accept);
        register_tv_click_login = (TextView) findViewById(R.id.register_tv_click_login);
        register_tv_agreement = (TextView) findViewById(R.id.register_tv_agreement);
        register_tv_register = (TextView) findViewById(R.id.register_tv_register);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.register_title));
        registPresenter = new RegisterPresenter(this, this, this);
        sendVerifyPresenter = new VerifyCodeSender(this, this, this);
        checkPhoneExistPresenter = new PhoneExistPresenter(this, this, this);
    }

    @Override
    protected void bindListener() {
        register_tv_click_login.setOnClickListener(this);
        register_tv_agreement.setOnClickListener(this);
        register_tv_register.setOnClickListener(this);
        register_cdtb.setOnClickCallback(new CountDownTimerButton.OnClickCallback() {
            @Override
            public void onClick() {
                // A tap starts the existence check, not a send. The code request and the countdown
                // follow only through phoneIsExist and onSendVerifySuccess.
                checkPhoneExistPresenter.checkPhoneExist(register_et_phone.getText().toString().trim());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_tv_register:
                // Checks run in order: agreement first, then invitation code. Each failure shows
                // one message and stops. The phone, password and code fields are not checked here.
                if (!register_cb_accept.isChecked()) {
                    showMessage("请阅读用户协议");
                } else if (register_et_invitation_code.getText().toString().trim().length() == 0) {
                    showMessage(context.getResources().getString(R.string.register_please_code_hint));
                } else {
                    registPresenter.register(register_et_phone.getText().toString().trim(),
                            register_et_password.getText().toString().trim(),
                            register_et_invitation_code.getText().toString().trim(),
                            register_et_validate_code.getText().toString().trim());
                }
                break;
            case R.id.register_tv_click_login:
                // Finishing returns to the screen that opened registration, such as LoginActivity,
                // instead of starting a new login screen.
                finish();
                break;
            case R.id.register_tv_agreement:
                // The agreement address is built as base URL, then the agreement path, then the
                // literal 1.
                WebActivity.start(context, ApiUrl.baseUrl().concat(WebUrl.agreement().concat(String.valueOf(1L))), false,false,null);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRegistSuccess() {
        ToastUtils.showShortToast("注册成功");
        finish();
    }

    @Override
    public void onSendVerifySuccess() {
        // The countdown starts only after the send succeeded, not at the moment of the tap.
        register_cdtb.startTimer();
    }


    @Override
    public void phoneIsExist(boolean isExist) {
        // Only a number that is not yet registered gets a code. For an existing number, this
        // method does nothing.
        if (!isExist) {
            sendVerifyPresenter.sendVerifyCodeSimple(register_et_phone.getText().toString().trim(),
                    0);
        }
    }

}
