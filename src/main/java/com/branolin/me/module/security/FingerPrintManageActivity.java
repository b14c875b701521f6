/*
 * Settings screen for two switches: fingerprint login and fingerprint payment. Their states are
 * kept in SPUtil preferences. A tap does not flip a switch directly. clickSwitchButton first
 * checks that the device has a fingerprint enrolled, records which switch was tapped in
 * validateType, and shows a FingerprintDialog whose message depends on the switch's current state.
 * Only a verified fingerprint toggles the matching switch, and the checked-change listener then
 * writes the new state back to preferences.
 */
package com.branolin.me.module.security;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.FingerprintDialog;
import com.branolin.me.widget.MySwitchButton;
import com.suke.widget.SwitchButton;

public class FingerPrintManageActivity extends BaseActivity implements MySwitchButton.OnSwitchClickListener, SwitchButton.OnCheckedChangeListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FingerPrintManageActivity.class));
    }

    private MySwitchButton finger_print_manage_sb_login;
    private MySwitchButton finger_print_manage_sb_pay;

    /**
     * Set by clickSwitchButton and read by the dialog callback when verification succeeds. It
     * stays 0 until the first tap, and 0 matches no case in that callback.
     */
    private int validateType;//1->登录 2->支付


    private FingerprintDialog fingerPrintTipDialog;
    private FingerprintIdentify fingerprintIdentify;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_finger_print_manage);
    }

    @Override
    protected void findViewsId() {
        finger_print_manage_sb_login = (MySwitchButton) findViewById(R.id.finger_print_manage_sb_login);
        finger_print_manage_sb_pay = (MySwitchButton) findViewById(R.id.finger_print_manage_sb_pay);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.finger_print_title));
        fingerprintIdentify = new FingerprintIdentify(this);
        // Both switches start from their stored flags. If these setChecked calls run before
        // bindListener attaches the change listener, they trigger no write back to preferences.
        finger_print_manage_sb_login.setChecked(SPUtil.getBoolean(false, AppConfig.spIsOnFingerPrintLoginKey(), false));
        finger_print_manage_sb_pay.setChecked(SPUtil.getBoolean(false, AppConfig.spIsOnFingerPrintPayKey(), false));
    }

    @Override
    protected void bindListener() {
        finger_print_manage_sb_login.setOnClickSwitchButtonListener(this);
        finger_print_manage_sb_pay.setOnClickSwitchButtonListener(this);

        finger_print_manage_sb_login.setOnCheckedChangeListener(this);
        finger_print_manage_sb_pay.setOnCheckedChangeListener(this);
    }

    @Override
    public void clickSwitchButton(View view) {
        // When isFingerprintEnable() returns false, only the toast shows; neither switch nor stored setting changes.
        if (!fingerprintIdentify.isFingerprintEnable()) {
            //该设备未录入指纹
            ToastUtils.showShortToast("该设备未录入指纹");
        } else {
            switch (view.getId()) {
                case R.id.finger_print_manage_sb_login:
                    validateType = 1;
                    // The prompt describes the action about to happen. A checked switch means the
                    // dialog is for turning the feature off; an unchecked one means turning it on.
                    showFingerPrintValidateDialog(finger_print_manage_sb_login.isChecked() ? "即将关闭指纹登录" : "即将开启指纹登录");
                    break;
                case R.id.finger_print_manage_sb_pay:
                    validateType = 2;
                    showFingerPrintValidateDialog(finger_print_manage_sb_pay.isChecked() ? "即将关闭指纹支付" : "即将开启指纹支付");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Each switch has its own key, so the two features are saved independently. A toggle made
        // by the dialog callback also arrives here, and the switch's current isChecked value is
        // what gets stored.
        switch (view.getId()) {
            case R.id.finger_print_manage_sb_login:
                //false->关 true->开
                SPUtil.put(false, AppConfig.spIsOnFingerPrintLoginKey(), finger_print_manage_sb_login.isChecked());
                break;
            case R.id.finger_print_manage_sb_pay:
                SPUtil.put(false, AppConfig.spIsOnFingerPrintPayKey(), finger_print_manage_sb_pay.isChecked());
                break;
            default:
                break;
        }
    }

    private void showFingerPrintValidateDialog(String message) {
        // The dialog and its callback are built once and then reused. The callback reads
        // validateType when verification finishes rather than when the dialog was built, so the
        // most recent tap decides which switch is toggled.
        if (null == fingerPrintTipDialog) {
            fingerPrintTipDialog = new FingerprintDialog(this);
            fingerPrintTipDialog.setCallback(new FingerprintDialog.FingerprintCallback() {
                @Override
                public void onVerified() {
                    switch (validateType) {
                        case 1:
                            finger_print_manage_sb_login.toggle();
                            break;
                        case 2:
                            finger_print_manage_sb_pay.toggle();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        fingerPrintTipDialog.setMessage(message);
        fingerPrintTipDialog.showDialog();
    }
}
