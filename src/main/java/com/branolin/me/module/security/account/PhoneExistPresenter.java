/*
 * Asks the server whether a phone number is already registered and reports a boolean to the
 * CheckPhoneExistCallback. checkPhoneExist first checks that the phone is non-empty and 11
 * characters long. It then sends the request without showing any loading indicator. The response
 * maps to the boolean: onSuccess reports false, and onError shows the message and reports true.
 */
package com.branolin.me.module.security.account;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.security.callback.CheckPhoneExistCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class PhoneExistPresenter extends BaseRequest<CheckPhoneExistCallback> {
    public PhoneExistPresenter(Object reqTag, LoadView callback, CheckPhoneExistCallback data) {
        super(reqTag, callback, data);
    }

    /**
     * When validation fails, only the prompt is shown and phoneIsExist is not called at all.
     */
    public void checkPhoneExist(String phone) {
        if (!validatePhone(phone)) {
            return;
        }
        ApiParams params = new ApiParams();
        params.put("phone", phone);
        buildRequest().url(ApiUrl.checkPhoneExist()).params(params).clazz(BaseData.class).build().execute(new BaseCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                // A successful response is reported as the phone not existing. The response body
                // is not read.
                PhoneExistPresenter.this.data.phoneIsExist(false);
            }

            @Override
            public void onError(String errorMsg, Integer code) {
                // Every onError shows the server message and reports the phone as existing, so
                // data receives true whatever the error code is.
                callback.showMessage(errorMsg);
                PhoneExistPresenter.this.data.phoneIsExist(true);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }

    private boolean validatePhone(String phone) {
        boolean pass = false;
        if (TextUtils.isEmpty(phone)) {
            callback.showMessage("请输入手机号");
        } else if (phone.length() != 11) {
            callback.showMessage("手机号格式错误");
        } else {
            pass = true;
        }
        return pass;
    }
}
