/*
 * Lets a logged-in user replace their phone number. The countdown button asks VerifyCodeSender to
 * send a code to the typed number. The confirm button passes the user id, new number, login
 * password and code to ModifyPhonePresenter. Both presenters report back through this activity,
 * which implements their callback interfaces. A sent code starts the button's countdown. A
 * successful change writes the new number into both the App login info and the UserInfoManager
 * user info, then closes the screen.
 */
package com.branolin.me.module.security;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.common.callback.SendVerifyCallback;
import com.branolin.me.module.common.presenter.VerifyCodeSender;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.security.account.ModifyPhonePresenter;
import com.branolin.me.module.security.callback.ModifyPhoneCallback;
import com.branolin.me.widget.CountDownTimerButton;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener, SendVerifyCallback, ModifyPhoneCallback {


    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }

    private EditText change_phone_et_phone;
    private EditText change_phone_et_login_pass;
    private EditText change_phone_et_validate_code;
    private CountDownTimerButton change_phone_cdtb;
    private TextView change_phone_tv_confirm;

    private VerifyCodeSender sendVerifyPresenter;
    private ModifyPhonePresenter modifyPhonePresenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    protected void findViewsId() {
        change_phone_et_phone = (EditText) findViewById(R.id.change_phone_et_phone);
        change_phone_et_login_pass = (EditText) findViewById(R.id.change_phone_et_login_pass);
        change_phone_et_validate_code = (EditText) findViewById(R.id.change_phone_et_validate_code);
        change_phone_cdtb = (CountDownTimerButton) findViewById(R.id.change_phone_cdtb);
        change_phone_tv_confirm = (TextView) findViewById(R.id.change_phone_tv_confirm);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.change_phone_title));
        // This activity is passed as every constructor argument of both presenters, so their
        // results come back to the callback methods below. The handlers wired in bindListener call
        // these presenters without null checks, so they must be created before any tap.
        modifyPhonePresenter = new ModifyPhonePresenter(this, this, this);
        sendVerifyPresenter = new VerifyCodeSender(this, this, this);
    }

    @Override
    protected void bindListener() {
        change_phone_tv_confirm.setOnClickListener(this);
        change_phone_cdtb.setOnClickCallback(new CountDownTimerButton.OnClickCallback() {
            @Override
            public void onClick() {
                // Tapping only requests the code. The countdown starts in onSendVerifySuccess, so
                // it runs only after the presenter reports a sent code.
                sendVerifyPresenter.sendVerifyCode(change_phone_et_phone.getText().toString().trim(), 5);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_phone_tv_confirm:
                // All four values are trimmed strings read at tap time. This activity does no
                // emptiness or format check, so any validation is left to ModifyPhonePresenter.
                modifyPhonePresenter.modifyPhone(App.getInstance().getLoginInfoOrRedirect().getId(),
                        change_phone_et_phone.getText().toString().trim(), change_phone_et_login_pass
                        .getText().toString().trim(), change_phone_et_validate_code.getText().toString()
                        .trim());

                break;
            default:
                break;
        }
    }

    @Override
    public void onModifyPhoneSuccess() {
        showMessage("更换手机号成功");

        // The login info object is edited and then handed back to setLoginInfo, so App receives
        // the updated object rather than only a changed field.
        App.getInstance().getLoginInfoOrRedirect().setPhone(change_phone_et_phone.getText().toString().trim());
        App.getInstance().setLoginInfo(App.getInstance().getLoginInfoOrRedirect());
        // UserInfoManager keeps its own user info object, so the number is set there separately as
        // well.
        UserInfoManager.getInstance().getUserInfo().setPhone(change_phone_et_phone.getText().toString().trim());

        finish();
    }

    @Override
    public void onSendVerifySuccess() {
        change_phone_cdtb.startTimer();
    }
}
