/*
 * Checks with the server whether a verification code matches a phone number. verifyCode first
 * validates both inputs locally and sends nothing if any check fails. Otherwise it shows loading
 * and posts verifyCode and phone. On success it signals a match through onVerifyCodeMatch.
 */
package com.branolin.me.module.common.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.common.callback.VerifyCodeCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 验证验证码是否正确
 *
 */

public class VerifyCodePresenter extends BaseRequest<VerifyCodeCallback> {

    public VerifyCodePresenter(Object obj, LoadView loadView, VerifyCodeCallback callback) {
        super(obj, loadView, callback);
    }

    public void verifyCode(String phone, String code) {
        if (!validateInput(phone, code)) {
            return;
        }
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("verifyCode", code);
        params.put("phone", phone);
        buildRequest()
                .url(ApiUrl.checkVerifyCode())
                .params(params)
                .responseClass(BaseData.class)
                .build()
                .execute(new BaseCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData response) {
                        callback.dismissLoading(null);
                        data.onVerifyCodeMatch();
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        // Any error message is shown as the loading indicator closes, and no match
                        // is signalled.
                        callback.dismissLoading(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure, whose message is shown: empty code, then
     * a code that is not all digits, then an empty phone, then a phone whose length is not 11. For
     * example, "12a4" fails the digit check while "0123" passes it, and "1380013800", with 10
     * characters, fails the length check. Only the phone's length is checked, not its characters.
     */
    private boolean validateInput(String phone, String code) {
        if (TextUtils.isEmpty(code)) {
            callback.showMessage("请输入验证码");
            return false;
        }

        if (!code.matches("^\\d+$")) {
            callback.showMessage("验证码格式错误");
            return false;
        }

        if (TextUtils.isEmpty(phone)) {
            callback.showMessage("请输入手机号");
            return false;
        }

        if (phone.length() != 11) {
            callback.showMessage("手机号格式错误");
            return false;
        }
        return true;
    }
}
