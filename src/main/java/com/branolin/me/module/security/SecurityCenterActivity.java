/*
 * Security settings hub: five rows for the login password, withdrawal password, gesture password,
 * fingerprint and phone number. Each row opens its own screen. The withdrawal row is the only one
 * with conditions: it first requires AuthGuard.checkRealName to return true. Then it shows a
 * find/modify choice if the user already has a pay password, or goes straight to
 * SetPayPassActivity in set mode. The gesture row picks the GesturePassActivity mode from the
 * user's current gesture-password flag. The fingerprint row is hidden when FingerprintIdentify
 * reports that the hardware cannot be used.
 */
package com.branolin.me.module.security;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.widget.ChoiceDialog;

import java.util.Arrays;

public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView security_center_tv_login_pass;
    private TextView security_center_tv_pay_pass;
    private TextView security_center_tv_gesture_pass;
    private TextView security_center_tv_finger_print_pass;
    private TextView security_center_tv_change_phone;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SecurityCenterActivity.class));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_security_center);
    }

    @Override
    protected void findViewsId() {
        security_center_tv_login_pass = (TextView) findViewById(R.id.security_center_tv_login_pass);
        security_center_tv_pay_pass = (TextView) findViewById(R.id.security_center_tv_pay_pass);
        security_center_tv_gesture_pass = (TextView) findViewById(R.id.security_center_tv_gesture_pass);
        security_center_tv_finger_print_pass = (TextView) findViewById(R.id.security_center_tv_finger_print_pass);
        security_center_tv_change_phone = (TextView) findViewById(R.id.security_center_tv_change_phone);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.security_center_title));
        //指纹不可用时隐藏指纹密码设置项
        if (!new FingerprintIdentify(this).isHardwareEnable()) {
            // The row still gets a click listener in bindListener, but a GONE view cannot be
            // clicked.
            security_center_tv_finger_print_pass.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener() {
        security_center_tv_login_pass.setOnClickListener(this);
        security_center_tv_pay_pass.setOnClickListener(this);
        security_center_tv_gesture_pass.setOnClickListener(this);
        security_center_tv_finger_print_pass.setOnClickListener(this);
        security_center_tv_change_phone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.security_center_tv_login_pass:    //登录密码
                // false selects the modify flow, so the old-password row is shown.
                ModifyLoginPassActivity.start(context, false, App.getInstance().getLoginInfoOrRedirect().getPhone());
                break;
            case R.id.security_center_tv_pay_pass:  //支付密码
                //未通过校验时不能设置支付密码
                if (AuthGuard.checkRealName(context)) {
                    if (UserInfoManager.getInstance().getUserInfo().isHavePayPwd()) {
                      new ChoiceDialog.Builder(context).setItems(Arrays.asList(getString(R.string.pay_pass_find_label), getString(R.string.pay_pass_modify_label)))
                                .setChoiceDialogListener(new ChoiceDialog.Builder.ChoiceDialogListener() {
                                    @Override
                                    public void onItemSelected(DialogInterface dialog, String itemText, int which) {
                                        dialog.dismiss();
                                        // which is the index in the items list above: 0 is the
                                        // find label and 1 is the modify label.
                                        switch (which) {
                                            case 0://找回支付密码
                                                FindPayPassActivity.start(context);
                                                break;
                                            case 1://修改支付密码
                                                ModifyPayPassActivity.start(context);
                                                break;
                                        }
                                    }
                                }).show();
                    } else {
                        // bizType 2 makes SetPayPassActivity request verification code type 3. The
                        // null payPwd means no old password is sent.
                        SetPayPassActivity.start(context, 2, null);
                    }
                }
                break;
            case R.id.security_center_tv_gesture_pass:  //手势密码
                // Mode 1 (set) when the user has no gesture password and 2 (change) when one
                // exists. Mode 3 is never chosen here.
                GesturePassActivity.start(this, !UserInfoManager.getInstance().getUserInfo().isHaveHandPwd() ? 1 : 2);
                break;
            case R.id.security_center_tv_finger_print_pass: //指纹密码
                FingerPrintManageActivity.start(context);
                break;
            case R.id.security_center_tv_change_phone:  //更换手机
                ChangePhoneActivity.start(context);
                break;
        }
    }

}
