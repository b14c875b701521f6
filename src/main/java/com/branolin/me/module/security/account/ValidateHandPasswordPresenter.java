/*
 * Checks an entered gesture password against the server. An empty value shows a prompt and sends
 * nothing. Otherwise the userId and the Base64-encoded gesture are posted. Success goes to the
 * MatchHandPasswordCallback, and errors are shown as messages.
 */
package com.branolin.me.module.security.account;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.security.callback.MatchHandPasswordCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 验证手势密码
 */
public class ValidateHandPasswordPresenter extends BaseRequest<MatchHandPasswordCallback> {
    public ValidateHandPasswordPresenter(Object reqTag, LoadView callback, MatchHandPasswordCallback data) {
        super(reqTag, callback, data);
    }

    public void validateHandPassword(Long userId, String handPwd) {
        // The empty check is inline here rather than in a validateInput method. No loading
        // indicator is shown, so errors are reported through showMessage instead of
        // dismissLoading.
        if (TextUtils.isEmpty(handPwd)) {
            callback.showMessage("请输入手势密码 ");
        } else {
            ApiParams params = new ApiParams();
            params.put("userId", userId);
            params.put("handPwd", Base64Util.encode(handPwd));
            buildRequest().url(ApiUrl.validateHandPassword()).params(params).clazz(BaseData.class).build().execute(new BaseCallback<BaseData>() {
                @Override
                public void onSuccess(BaseData data) {
                    // Only success reaches the data callback. A failed match is seen only as the
                    // shown error message.
                    ValidateHandPasswordPresenter.this.data.onMatchHandPasswordSuccess();
                }

                @Override
                public void onError(String errorMsg, Integer code) {
                    callback.showMessage(errorMsg);
                }

                @Override
                public void onTokenInvalid() {
                    callback.tokenInvalid();
                }
            });
        }
    }

}
