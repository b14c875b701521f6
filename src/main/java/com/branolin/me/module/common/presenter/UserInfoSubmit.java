/*
 * Submits a user's identity details for a given type and target and tells SubmitUserInfoCallback
 * when the server accepts them. submitUserInfo opens a loading indicator and reads only a BaseData
 * reply, so success carries no payload beyond the signal itself. Success and error both close the
 * indicator, and token expiry goes to tokenInvalid alone.
 */
package com.branolin.me.module.common.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.common.callback.SubmitUserInfoCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class UserInfoSubmit extends BaseRequest<SubmitUserInfoCallback> {

    public UserInfoSubmit(Object tag, LoadView callback, SubmitUserInfoCallback submitUserInfoCallback) {
        super(tag, callback, submitUserInfoCallback);
    }

    //submit user info
    public void submitUserInfo(Long userId, Integer type, String name, String cardNo, String phone, Long targetId) {
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        // userId, type and targetId are always added, while name, cardNo and phone are added only
        // when non-empty.
        params.put("userId", userId);
        params.put("type", type);
        params.put("targetId", targetId);
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(cardNo)) {
            params.put("cardNo", cardNo);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        buildRequest()
                .url(ApiUrl.submitUserInfo())
                .params(params)
                .responseType(BaseData.class)
                .build().execute(new BaseCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                callback.dismissLoading(null);
                // The onSuccess parameter is also named data and hides the field, so the outer
                // instance is named to reach the callback.
                UserInfoSubmit.this.data.onSubmitUserInfoSuccess();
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
