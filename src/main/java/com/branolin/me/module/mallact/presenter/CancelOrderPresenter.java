/*
 * Asks the server to cancel an order given its order number, then reports the server's message.
 * cancelOrder does not use toRequestModel; it creates its own RequestBuilder typed to
 * BaseDatamall. The order number goes into the orderId query parameter. Success passes the message
 * to payload.cancelOrder, an error passes its text to client.dismissLoading, and an expired
 * session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.module.mallact.callback.CancelOrderCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;

public class CancelOrderPresenter extends ApiRequest<CancelOrderCallback> {

    public CancelOrderPresenter(Object caller, LoadView loadView, CancelOrderCallback callback) {

        super(caller, loadView, callback);
    }

    public void cancelOrder(String orderNo) {
        ApiParams params = new ApiParams();
        RequestBuilder<BaseDatamall> baseDatamallRequestBuilder =
                new RequestBuilder<>();
        // The order number is appended as given, so "A100" produces a URL ending in ?orderId=A100.
        baseDatamallRequestBuilder.setUrl(ApiUrl.deleteOrderId() + "?orderId=" +
                orderNo).setDataClass
                (BaseDatamall.class).build().execute(new ApiCallback<BaseDatamall>() {
            @Override
            public void onSuccess(BaseDatamall baseData) {
                payload.cancelOrder(baseData.getMessage());
            }

            @Override
            public void onError(String message, Integer type) {

                // On failure the error text goes to dismissLoading instead of showMessage.
                client.dismissLoading(message);
            }

            @Override
            public void onSessionExpired() {
                client.tokenInvalid();
            }
        });


    }
}
