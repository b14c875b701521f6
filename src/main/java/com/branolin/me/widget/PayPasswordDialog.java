/*
 * Collects a payment password from a custom number keyboard in a bottom-anchored dialog. It passes
 * the password to a PasswordCallback once the input reaches full length. Each key press writes the
 * keyboard's text into the input view and compares its length with the keyboard's password length.
 * The close and keyboard-cancel actions dismiss without calling back. Forget-password opens
 * ForgetPassActivity and then closes the dialog.
 */
package com.branolin.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.module.security.ForgetPassActivity;

/**
 * @description: 输入支付密码
 */
public class PayPasswordDialog extends Dialog implements View.OnClickListener {
    private TextView titleText, forgetPassText, closeText;
    private NumberKeyBoardView keyboardView;
    private PwdInputView pwdInputView;
    private String titleString;
    private PasswordCallback callback;

    public PayPasswordDialog(@NonNull Context context, String title, PasswordCallback callback) {
        super(context, R.style.dialog_style);
        this.titleString = title;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_pay_pass, null);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_screen_enter_exit_animation);
        // Horizontal decor padding is zeroed so the full-width layout reaches both screen edges;
        // top and bottom padding are kept.
        window.getDecorView().setPadding(0, window.getDecorView().getPaddingTop(), 0, window.getDecorView().getPaddingBottom());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setContentView(view);
        forgetPassText = (TextView) view.findViewById(R.id.input_pay_pass_tv_forget_pass);
        keyboardView = (NumberKeyBoardView) view.findViewById(R.id.input_pay_pass_nkbv);
        pwdInputView = (PwdInputView) view.findViewById(R.id.input_pay_pass_piv);
        titleText = (TextView) findViewById(R.id.input_pay_pass_tv_title);
        closeText = (TextView) findViewById(R.id.input_pay_pass_tv_close);
        titleText.setText(titleString);
        // The keyboard takes its password length from the input view's maximum, so both agree on
        // when entry is complete.
        keyboardView.setPasswordLength(pwdInputView.getMaxLength());
        forgetPassText.setOnClickListener(this);
        closeText.setOnClickListener(this);
        keyboardView.setOnItemClickCallback(new NumberKeyBoardView.OnItemClickCallback() {
            @Override
            public void onInput(String text) {
                pwdInputView.setText(text);
                // Completion is detected only on an exact length match. When callback is null, the
                // dialog stays open even at full length.
                if (pwdInputView.getText().length() == keyboardView.getPasswordLength()) {
                    if (callback != null) {
                        // The dialog is dismissed before the trimmed password is delivered.
                        dismiss();
                        callback.onPasswordEntered(pwdInputView.getText().toString().trim());
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancel clears the input view before closing, so no digits remain if the dialog
                // is shown again.
                pwdInputView.setText("");
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_pay_pass_tv_close:
                dismiss();
                break;
            case R.id.input_pay_pass_tv_forget_pass:
                ForgetPassActivity.start(getContext());
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface PasswordCallback {
        void onPasswordEntered(String password);
    }
}
