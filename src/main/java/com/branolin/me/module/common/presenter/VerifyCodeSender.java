/*
 * Requests an SMS verification code for a phone number and business type through three entry
 * points that differ only in the userId sent. Each one runs validatePhone first, which shows a
 * prompt and blocks the request on bad input, and only then opens the loading indicator. On
 * success SendVerifyCallback is notified, the indicator is closed and a sent message is shown.
 * Errors close the indicator with their message, and token expiry goes to tokenInvalid.
 */
package com.branolin.me.module.common.presenter;

import android.text.TextUtils;

import com.branolin.me.application.App;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.common.callback.SendVerifyCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 验证码发送请求
 */

public class VerifyCodeSender extends BaseRequest<SendVerifyCallback> {

    public VerifyCodeSender(Object tag, LoadView callback, SendVerifyCallback sendVerifyCallback) {
        super(tag, callback, sendVerifyCallback);
    }

    // 发送验证码
    public void sendVerifyCode(String phone, int bizType) {
        // Validation runs before showLoading, so a rejected number never opens an indicator that
        // would later need closing.
        if (validatePhone(phone)) {
            callback.showLoading("正在获取");
            ApiParams params = new ApiParams();
            // 未登录时使用默认用户 1
            params.put("userId", App.getInstance().getLoginInfo() != null ? App.getInstance().getLoginInfo().getId() : 1L);
            params.put("phone", phone);
            params.put("bizType", bizType);
            buildRequest()
                    .url(ApiUrl.sendVerify())
                    .params(params)
                    .responseType(BaseData.class)
                    .build().execute(new BaseCallback<BaseData>() {
                @Override
                public void onSuccess(BaseData data) {
                    // The callback is notified before the indicator is dismissed and the success
                    // message shown; the outer instance is named because the parameter data hides
                    // the field.
                    VerifyCodeSender.this.data.onSendVerifySuccess();
                    callback.dismissLoading(null);
                    callback.showMessage("短信验证码发送成功");
                }

                @Override
                public void onError(String msg, Integer code) {
                    callback.dismissLoading(msg);
                }

                @Override
                public void onTokenInvalid() {
                    callback.tokenInvalid();
                }
            });
        }
    }


    // 发送验证码
    public void sendVerifyCodeDefaultUser(String phone, int bizType) {
        if (validatePhone(phone)) {
            callback.showLoading("正在获取");
            ApiParams params = new ApiParams();
            // 1l is a long literal, the same as the 1L fallback in sendVerifyCode.
            params.put("userId", 1l);
            params.put("phone", phone);
            params.put("bizType", bizType);
            buildRequest()
                    .url(ApiUrl.sendVerify())
                    .params(params)
                    .responseType(BaseData.class)
                    .build().execute(new BaseCallback<BaseData>() {
                @Override
                public void onSuccess(BaseData data) {
                    VerifyCodeSender.this.data.onSendVerifySuccess();
                    callback.dismissLoading(null);
                    callback.showMessage("短信验证码发送成功");
                }

                @Override
                public void onError(String msg, Integer code) {
                    callback.dismissLoading(msg);
                }

                @Override
                public void onTokenInvalid() {
                    callback.tokenInvalid();
                }
            });
        }
    }

    // 发送验证码
     public void sendVerifyCodeSimple(String phone, int bizType) {
        if (validatePhone(phone)) {
            callback.showLoading("正在获取");
            ApiParams params = new ApiParams();
            params.put("userId", 1l);
            params.put("phone", phone);
            params.put("bizType", bizType);
            buildRequest()
                    .url(ApiUrl.sendVerify())
                    .params(params)
                    .responseType(BaseData.class)
                    .build().execute(new BaseCallback<BaseData>() {
                @Override
                public void onSuccess(BaseData data) {
                    VerifyCodeSender.this.data.onSendVerifySuccess();
                    callback.dismissLoading(null);
                    callback.showMessage("短信验证码发送成功");
                }

                @Override
                public void onError(String msg, Integer code) {
                    callback.dismissLoading(msg);
                }

                @Override
                public void onTokenInvalid() {
                    callback.tokenInvalid();
                }
            });
        }
    }


    /**
     * Only emptiness and an exact length of 11 characters are checked, not the content. An
     * 11-character input with letters passes, while a 10-character input gets the format prompt.
     * The first failing check shows its message and returns false, so the caller sends nothing.
     */
    private boolean validatePhone(String phone) {
        boolean validate;
        if (TextUtils.isEmpty(phone)) {
            callback.showMessage("请输入手机号");
            validate = false;
        } else if (phone.length() != 11) {
            callback.showMessage("手机号格式错误");
            validate = false;
        } else {
            validate = true;
        }
        return validate;
    }
}
