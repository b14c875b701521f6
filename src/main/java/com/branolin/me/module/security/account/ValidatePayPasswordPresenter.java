/*
 * Checks the user's pay password with the server. validatePayPassword returns after a prompt if
 * the password is empty. Otherwise it shows loading and posts the userId and the Base64-encoded
 * password. Success dismisses loading and notifies the ValidatePayPasswordCallback, errors are
 * shown through dismissLoading, and token expiry goes to the LoadView.
 */
package com.branolin.me.module.security.account;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.security.callback.ValidatePayPasswordCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 验证支付密码
 */
public class ValidatePayPasswordPresenter extends BaseRequest<ValidatePayPasswordCallback> {
    public ValidatePayPasswordPresenter(Object reqTag, LoadView callback, ValidatePayPasswordCallback data) {
        super(reqTag, callback, data);
    }

    public void validatePayPassword(Long userId, String payPwd){
        if(!validateInput(payPwd)){
            return;
        }
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("payPwd", Base64Util.encode(payPwd));
        // The response is parsed only as BaseData. Success carries no payload, and the callback
        // just signals that the password matched.
        buildRequest().url(ApiUrl.validatePayPassword()).params(params).clazz(BaseData.class).build().execute(new BaseCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                callback.dismissLoading(null);
                ValidatePayPasswordPresenter.this.data.onValidatePayPasswordSuccess();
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

    private boolean validateInput(String payPwd){
        // pass starts as true and changes only for an empty password. Unlike the six-digit rule in
        // ModifyPayPasswordPresenter, there is no format check here, so any non-empty value is
        // sent.
        boolean pass = true;
        if (TextUtils.isEmpty(payPwd)) {
            callback.showMessage("请输入支付密码");
            pass = false;
        }
        return pass;
    }
}
