/*
 * Fingerprint gate shown with the navigation bar hidden. On creation it opens a FingerprintDialog
 * and displays the logged-in user's phone and avatar. A verified fingerprint just finishes this
 * activity. Leaving through the close icon or the back key opens LoginActivity and finishes
 * IndexActivity through AppManager instead. Tapping the login area reopens the dialog for another
 * try.
 */
package com.branolin.me.module.security;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.anew.activity.IndexActivity;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.user.LoginActivity;
import com.branolin.me.util.AppManager;
import com.branolin.me.widget.CircleImageView;
import com.branolin.me.widget.FingerprintDialog;
import com.branolin.net.ImageLoader2;

public class FingerPrintValidateActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FingerPrintValidateActivity.class));
    }

    private CircleImageView finger_print_validate_civ_head;
    private ImageView finger_print_validate_iv_close;
    private View finger_print_validate_ll_loging;
    private TextView finger_print_validate_tv_phone;
    private FingerprintDialog fingerPrintTipDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_finger_print_validate);
    }

    @Override
    protected void findViewsId() {
        finger_print_validate_civ_head = (CircleImageView) findViewById(R.id.finger_print_validate_civ_head);
        finger_print_validate_iv_close = (ImageView) findViewById(R.id.finger_print_validate_iv_close);
        finger_print_validate_ll_loging = findViewById(R.id.finger_print_validate_ll_loging);
        finger_print_validate_tv_phone = (TextView) findViewById(R.id.finger_print_validate_tv_phone);
    }

    @Override
    protected void initData() {
        navigationbar.setVisibility(View.GONE);
        // The dialog opens before the phone and avatar views are filled in. It is built on this
        // first call and reused by later taps on the login area.
        showFingerPrintValidateDialog("通过验证指纹进入");
        finger_print_validate_tv_phone.setText(App.getInstance().getLoginInfoOrRedirect().getPhoneReplace());
        ImageLoader2.getInstance().loadUrl(finger_print_validate_civ_head, UserInfoManager.getInstance().getUserInfo().getHead());
    }

    @Override
    protected void bindListener() {
        finger_print_validate_iv_close.setOnClickListener(this);
        finger_print_validate_ll_loging.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finger_print_validate_iv_close:
                whenStartLoginActivity();
                finish();
                break;
            case R.id.finger_print_validate_ll_loging:
                showFingerPrintValidateDialog("通过验证指纹进入");
                break;
            default:
                break;
        }
    }

    private void showFingerPrintValidateDialog(String message) {
        // Built only once. Its callback just finishes this screen and starts no other activity,
        // unlike the close and back paths.
        if (null == fingerPrintTipDialog) {
            fingerPrintTipDialog = new FingerprintDialog(this);
            fingerPrintTipDialog.setCallback(new FingerprintDialog.FingerprintCallback() {
                @Override
                public void onVerified() {
                    finish();
                }
            });
        }
        fingerPrintTipDialog.setMessage(message);
        fingerPrintTipDialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        // The login redirect runs before super.onBackPressed closes this activity, so the back key
        // behaves the same as the close icon.
        whenStartLoginActivity();
        super.onBackPressed();
    }

    private void whenStartLoginActivity() {
        LoginActivity.start(context);
        // LoginActivity is launched first, and then IndexActivity is closed by class through
        // AppManager, so only the login screen is left in its place.
        AppManager.getAppManager().finishActivity(IndexActivity.class);
    }
}
