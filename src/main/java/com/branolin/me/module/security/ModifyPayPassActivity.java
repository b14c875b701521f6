/*
 * First step in changing the withdrawal password: the user types the current password on a number
 * keyboard. When the input view holds six characters, the password is sent to
 * ValidatePayPasswordPresenter. On success, SetPayPassActivity opens with bizType 1 and the
 * verified password as the old password, and this screen finishes. Cancelling from the keyboard
 * clears the input and closes without validating.
 */
package com.branolin.me.module.security;

import android.content.Context;
import android.content.Intent;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.security.account.ValidatePayPasswordPresenter;
import com.branolin.me.module.security.callback.ValidatePayPasswordCallback;
import com.branolin.me.widget.NumberKeyBoardView;
import com.branolin.me.widget.PwdInputView;

/**
 * 修改提现密码的页面
 */
public class ModifyPayPassActivity extends BaseActivity implements ValidatePayPasswordCallback {

    private PwdInputView    modify_pay_pass_piv;
    private NumberKeyBoardView modify_pay_pass_nkbv;

    private ValidatePayPasswordPresenter validatePayPasswordPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPayPassActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_pay_pass);
    }

    @Override
    protected void findViewsId() {
        modify_pay_pass_piv = (PwdInputView) findViewById(R.id.modify_pay_pass_piv);
        modify_pay_pass_nkbv = (NumberKeyBoardView) findViewById(R.id.modify_pay_pass_nkbv);

    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.modify_pay_pass_title));
        validatePayPasswordPresenter = new ValidatePayPasswordPresenter(this, this, this);
        // Keeps the keyboard from accepting more characters than the input view can hold.
        modify_pay_pass_nkbv.setPasswordLength(modify_pay_pass_piv.getMaxLength());
    }

    @Override
    protected void bindListener() {
        modify_pay_pass_nkbv.setOnItemClickCallback(new NumberKeyBoardView.OnItemClickCallback() {
            @Override
            public void onInput(String value) {
                modify_pay_pass_piv.setText(value);
                // Validation fires only when the trimmed text is exactly six characters long.
                // Shorter input just updates the display.
                if (modify_pay_pass_piv.getText().toString().trim().length() == 6)
                    validatePayPasswordPresenter.validatePayPassword(App.getInstance().getLoginInfoOrRedirect().getId(),
                            modify_pay_pass_piv.getText().toString().trim());
            }

            @Override
            public void onCancel() {
                modify_pay_pass_piv.setText("");
                finish();
            }
        });

    }


    @Override
    public void onValidatePayPasswordSuccess() {
        //验证提现密码后，跳入设置密码页
        SetPayPassActivity.start(context, 1, modify_pay_pass_piv.getText().toString().trim());
        finish();
    }
}
