/*
 * Requests the data for a WeChat payment of an order and hands it to data.WeChatSuccess. It
 * extends BaseRequest and builds through buildRequest. The signed-in user's id, the order number
 * and a secret key are sent as ApiParams. The reply is read as a ResponseObject wrapping
 * ChatPayData. Success clears loading before delivering the data. An error passes its text to
 * callback.dismissLoading, and token expiry calls callback.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.module.product.callback.WeChatPayCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.common.ApiParams;

public class WeChatPayPresenter extends BaseRequest<WeChatPayCallback> {

    /**
     * LoadView is named with its full package here because it is not imported.
     */
    public WeChatPayPresenter(Object caller, com.branolin.net.callback.LoadView loadView, WeChatPayCallback callback) {

        super(caller, loadView, callback);
    }

    public void submitWeChatPay(String orderNo, String appsec) {

        ApiParams params = new ApiParams();

        // The whole request sits inside this check, so without a login nothing is sent and no
        // callback runs.
        if (App.getInstance().getLoginInfoOrRedirect() != null) {

            // getId is read from a second getLoginInfoOrRedirect call and put without string
            // conversion.
            params.put("userid", App.getInstance().getLoginInfoOrRedirect().getId());
            params.put("orderNo", orderNo);
            params.put("secretKey", appsec);

            this.buildRequest().setUrl(ApiUrl.payOrder()).setParams(params).setDataClasses(ResponseObject.class, ChatPayData.class).build().execute(new BaseCallback<ResponseObject<ChatPayData>>() {
                @Override
                public void onSuccess(ResponseObject<ChatPayData> chatPayData) {

                    // Loading is cleared before the payment data is delivered.
                    callback.dismissLoading(null);
                    data.WeChatSuccess(chatPayData.getData());
                }

                @Override
                public void onError(String message, Integer type) {

                    // The error text goes to dismissLoading; showMessage is not called on this
                    // path.
                    callback.dismissLoading(message);
                }

                @Override
                public void onTokenInvalid() {

                    callback.tokenInvalid();

                }
            });
        }
    }
}
