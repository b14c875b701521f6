/*
 * Validates and submits a change of the six-digit pay password, which is confirmed with a phone
 * number and a verification code. modifyPayPassword returns early if validateInput fails.
 * Otherwise it shows loading and sends the userId, the Base64-encoded new password, the phone, the
 * code and the bizType. The encoded old password is added only for bizType 1 and only when one was
 * entered. Loading and errors go to the LoadView, and success goes to the
 * ModifyPayPasswordCallback.
 */
package com.branolin.me.module.security.account;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.security.callback.ModifyPayPasswordCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ModifyPayPasswordPresenter extends BaseRequest<ModifyPayPasswordCallback> {
    public ModifyPayPasswordPresenter(Object reqTag, LoadView callback, ModifyPayPasswordCallback data) {
        super(reqTag, callback, data);
    }

    /**
     * The phone and verifyCode are sent as typed. Only the passwords are encoded.
     */
    public void modifyPayPassword(Long userId, String oldPwd, String newPwd, String phone, String verifyCode, int bizType) {
        if (!validateInput(oldPwd, newPwd, phone, verifyCode, bizType)) {
            return;
        }
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("newPayPwd", Base64Util.encode(newPwd));
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        params.put("bizType", bizType);
        // The old pay password is optional: it is sent only for bizType 1 and only when non-empty,
        // which mirrors the first condition in validateInput.
        if (bizType == 1&&!TextUtils.isEmpty(oldPwd)) {
            params.put("payPwd", Base64Util.encode(oldPwd));
        }
        buildRequest().url(ApiUrl.modifyPayPassword()).params(params).clazz(BaseData.class).build().execute(new BaseCallback<BaseData>() {

            @Override
            public void onSuccess(BaseData data) {
                callback.dismissLoading(null);
                ModifyPayPasswordPresenter.this.data.onModifyPayPasswordSuccess();
            }

            @Override
            public void onError(String errorMsg, Integer code) {
                callback.dismissLoading(errorMsg);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }

    /**
     * Pay passwords must match ^\d{6}$, exactly six digits. "123456" passes, while "12345" and
     * "12a456" fail. The phone is checked only for a length of 11, not for its characters. The
     * verification code only needs to be non-empty.
     */
    private boolean validateInput(String oldPwd, String newPwd, String phone, String verifyCode, int bizType) {
        boolean pass = false;
        // An empty old password skips this format check, so it never blocks the request.
        if (bizType == 1&&!TextUtils.isEmpty(oldPwd) && !oldPwd.matches("^\\d{6}$")) {
            callback.showMessage("原支付密码格式错误");
        } else if (TextUtils.isEmpty(newPwd)) {
            callback.showMessage("请输入新支付密码");
        } else if (!newPwd.matches("^\\d{6}$")) {
            callback.showMessage("新支付密码格式错误");
        } else if (TextUtils.isEmpty(phone)) {
            callback.showMessage("请输入手机号");
        } else if (phone.length() != 11) {
            callback.showMessage("手机号格式错误");
        } else if (TextUtils.isEmpty(verifyCode)) {
            callback.showMessage("请输入验证码");
        } else {
            pass = true;
        }
        return pass;
    }
}
