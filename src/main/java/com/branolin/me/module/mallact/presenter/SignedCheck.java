/*
 * Sends the logged-in user's id to the isSigned endpoint and reports the response's success flag
 * to SignedCallback.SignedData. When there is no login info, no request is made.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.module.mallact.callback.SignedCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：检测是否签到
 */
public class SignedCheck extends ApiRequest<SignedCallback> {
    public SignedCheck(Object tag, LoadView client, SignedCallback payload) {
        super(tag, client, payload);
    }

    public void checkSigned(){
        // Without login info nothing is sent, so SignedData is never called.
        if (App.getInstance().getLoginInfoOrRedirect()!=null){
            toRequestModel()
                    .url(ApiUrl.isSigned()+"?userid="+App.getInstance().getLoginInfoOrRedirect().getId())
                    .clazz(BaseDatamall.class).build().execute(new ApiCallback<BaseDatamall>() {
                @Override
                public void onSuccess(BaseDatamall model) {
                    // The boolean comes from isSuccess, not from the message. A failed request
                    // goes to onError instead, so SignedData is not called with false in that
                    // case.
                    payload.SignedData(model.isSuccess());
                }

                @Override
                public void onError(String msg, Integer errorCode) {
                    client.showMessage(msg);
                }

                @Override
                public void onSessionExpired() {
                    client.tokenInvalid();
                }
            });
        }
    }
}
