/*
 * Validates registration input, then posts the phone, the encoded password, the verification code
 * and an invite code to the register endpoint. register calls validateRegister first and returns
 * silently on failure, because the validator has already shown the message. Past validation, a
 * loading state is shown. The BaseData reply either closes it and notifies RegistCallback, or
 * passes the error text to dismissLoading.
 */
package com.branolin.me.module.user.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.user.callback.RegistCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class RegisterPresenter extends BaseRequest<RegistCallback> {

    public RegisterPresenter(Object object, LoadView callback, RegistCallback data) {
        super(object, callback, data);
    }

    /**
     * 校验参数并注册
     */
    public void register(String phone, String password, String inviteCode, String verifyCode) {
        if (!validateRegister(phone, password, inviteCode, verifyCode)) {
            return;
        }

        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("phone", phone);
        // The password is passed through Base64Util.encode, the same as in LoginPresenter.
        params.put("password", Base64Util.encode(password));
        params.put("verifyCode", verifyCode);
        // The invite code is sent under the key "reCode", and only when it is non-empty.
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("reCode", inviteCode);
        }
        buildRequest().url(ApiUrl.register())
                .params(params)
                .responseType(BaseData.class)
                .build()
                .execute(new BaseCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData object) {
                        callback.dismissLoading(null);
                        data.onRegistSuccess();
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        callback.dismissLoading(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }

    /**
     * Phone and password get the same ordered checks as login, and the first failure stops the
     * rest. After those, the invite code and the verification code must each be non-empty. For
     * example, a valid phone and password with an empty invite code shows the invite prompt, and
     * the verification code is never checked.
     */
    private boolean validateRegister(String phone, String password, String inviteCode, String verifyCode) {
        if (TextUtils.isEmpty(phone)) {
            callback.showMessage("请输入11位有效手机号码");
            return false;
        }
        if (phone.length() != 11) {
            callback.showMessage("手机号格式错误");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            callback.showMessage("请输入密码");
            return false;
        }
        if (password.length() < 6) {
            callback.showMessage("密码至少包含6个字符");
            return false;
        }
        if (TextUtils.isEmpty(inviteCode)) {
            callback.showMessage("请输入邀请码");
            return false;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            callback.showMessage("请输入验证码");
            return false;
        }
        return true;
    }

}
