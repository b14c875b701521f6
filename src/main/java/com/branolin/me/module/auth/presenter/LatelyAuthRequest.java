/*
 * Requests the latest authentication record of a given type for a user and passes its untyped
 * payload, together with that type, to the LatelyAuthCallback.
 */
package com.branolin.me.module.auth.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.module.auth.callback.LatelyAuthCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 描述：获取最后一次认证的信息
 */
public class LatelyAuthRequest extends BaseRequest<LatelyAuthCallback> {

    public LatelyAuthRequest(Object tag, LoadView callback, LatelyAuthCallback data) {
        super(tag, callback, data);
    }

    /**
     * No loading indicator is shown, and errors only produce a message. The payload is parsed as
     * ResponseObject<Object>, so the receiver must interpret its shape itself.
     */
    public void queryLatelyAuth(Long userId, int type) {
        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("type", type);
        buildRequest()
                .url(ApiUrl.getLatelyAuth())
                .params(params)
                .responseType(ResponseObject.class, Object.class)
                .build()
                .execute(new BaseCallback<ResponseObject<Object>>() {
                    @Override
                    public void onSuccess(ResponseObject<Object> response) {
                        // Echoing the requested type back lets one receiver tell apart the results
                        // of different types queried through the same callback.
                        data.onGetLatelyAuth(response.getData(), type);
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        callback.showMessage(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
