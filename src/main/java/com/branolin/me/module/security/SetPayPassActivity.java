/*
 * Sets a new withdrawal password after SMS verification. The bizType extra decides the flow: 1
 * comes from ModifyPayPassActivity with the verified old password, and 2 comes from
 * SecurityCenterActivity for a first-time setup. The countdown button requests a code of type 4 or
 * 3 through VerifyCodeSender, and its timer starts only from onSendVerifySuccess. Tapping either
 * password field opens a PayPasswordDialog that writes the entered value into the field. The
 * finish button checks the confirm field and then sends everything to ModifyPayPasswordPresenter.
 * Its success callback marks the user as having a pay password, refreshes user info and closes the
 * screen.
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
import com.branolin.me.module.security.account.ModifyPayPasswordPresenter;
import com.branolin.me.module.security.callback.ModifyPayPasswordCallback;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.CountDownTimerButton;
import com.branolin.me.widget.PayPasswordDialog;

public class SetPayPassActivity extends BaseActivity implements View.OnClickListener, SendVerifyCallback
, ModifyPayPasswordCallback {

    private EditText              set_pay_pass_et_newPass;
    private EditText              set_pay_pass_et_confrim_pass;
    private EditText              set_pay_pass_et_validate_code;
    private TextView              find_pay_pass_tv_next;
    private CountDownTimerButton  set_pay_pass_cdtb;

    private int     bizType;//业务类型，1时发送类型为4的验证码，否则为3
    private VerifyCodeSender            sendVerifyPresenter;
    private ModifyPayPasswordPresenter  modifyPayPasswordPresenter;
    /**
     * Passed unchanged as the old-password argument of modifyPayPassword.
     */
    private String                      payPwd;

    public static void start(Context context, int bizType, String payPwd) {
        Intent intent = new Intent(context, SetPayPassActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("payPwd", payPwd);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_set_pay_pass);
    }

    @Override
    protected void findViewsId() {
        set_pay_pass_et_newPass = (EditText) findViewById(R.id.set_pay_pass_et_newPass);
        set_pay_pass_et_confrim_pass = (EditText) findViewById(R.id.set_pay_pass_et_confrim_pass);
        set_pay_pass_et_validate_code = (EditText) findViewById(R.id.set_pay_pass_et_validate_code);
        find_pay_pass_tv_next = (TextView) findViewById(R.id.find_pay_pass_tv_next);
        set_pay_pass_cdtb = (CountDownTimerButton) findViewById(R.id.set_pay_pass_cdtb);

    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.set_pay_pass_title));
        sendVerifyPresenter = new VerifyCodeSender(this, this, this);
        modifyPayPasswordPresenter = new ModifyPayPasswordPresenter(this, this, this);
        // A missing extra gives -1, which the send-code branch treats like any value other than 1
        // and so requests type 3.
        bizType = getIntent().getIntExtra("bizType", -1);
        payPwd = getIntent().getStringExtra("payPwd");
    }

    @Override
    protected void bindListener() {
        // The password fields take input through dialogs, so their click listeners open a
        // PayPasswordDialog instead of the normal keyboard.
        set_pay_pass_et_newPass.setOnClickListener(this);
        set_pay_pass_et_confrim_pass.setOnClickListener(this);
        find_pay_pass_tv_next.setOnClickListener(this);
        set_pay_pass_cdtb.setOnClickCallback(new CountDownTimerButton.OnClickCallback() {
            @Override
            public void onClick() {
                // The phone comes from UserInfoManager here, while the submit call uses the phone
                // from the login info.
                sendVerifyPresenter.sendVerifyCode(UserInfoManager.getInstance().getUserInfo().getPhone()
                        , 1 == bizType ? 4 : 3);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_pay_pass_tv_next:    //完成
                // payPwd is null in the set flow and the verified old password in the change flow.
                // Only the new-password field is sent; a filled confirm field must match it.
                if (set_pay_pass_et_confrim_pass.getText().toString().trim().length() > 0
                        && !set_pay_pass_et_newPass.getText().toString().trim()
                        .equals(set_pay_pass_et_confrim_pass.getText().toString().trim())) {
                    ToastUtils.showShortToast("两次输入的密码不一致");
                    // Leaves the switch before the presenter call, so nothing is sent after a
                    // mismatch.
                    break;
                }
                // bizType is forwarded so the presenter receives the same flow value that chose
                // the verification code type.
                modifyPayPasswordPresenter.modifyPayPassword(App.getInstance().getLoginInfoOrRedirect().getId(),
                        payPwd, set_pay_pass_et_newPass.getText().toString().trim(),
                        App.getInstance().getLoginInfoOrRedirect().getPhone(),
                        set_pay_pass_et_validate_code.getText().toString().trim(), bizType);

                break;
            case R.id.set_pay_pass_et_newPass:
                new PayPasswordDialog(context, getString(R.string.set_pay_pass_hint),
                        new PayPasswordDialog.PasswordCallback() {
                            @Override
                            public void onPasswordEntered(String password) {
                                set_pay_pass_et_newPass.setText(password);
                            }
                        }).show();
                break;
            case R.id.set_pay_pass_et_confrim_pass:
                new PayPasswordDialog(context, getString(R.string.set_pay_confirm_hint),
                        new PayPasswordDialog.PasswordCallback() {
                            @Override
                            public void onPasswordEntered(String password) {
                                set_pay_pass_et_confrim_pass.setText(password);
                            }
                        }).show();
                break;

        }
    }

    @Override
    public void onSendVerifySuccess() {
        // The countdown starts only from this success callback, not when the button is tapped.
        set_pay_pass_cdtb.startTimer();
    }


    @Override
    public void onModifyPayPasswordSuccess() {
        // Setting the flag makes SecurityCenterActivity offer the find/modify dialog on the next
        // tap instead of this set screen.
        UserInfoManager.getInstance().setHavePayPwd(true);
        UserInfoManager.getInstance().refresh(this,null);

        ToastUtils.showShortToast("设置提现密码成功");
        finish();
    }
}
