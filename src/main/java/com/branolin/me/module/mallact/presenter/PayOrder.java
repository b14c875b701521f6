/*
 * Pays an order by sending userid, orderNo and secretKey, then passes the string data of the
 * ResponseObject to OrderPayCallback.OrderPayData. The class extends BaseRequest rather than
 * ApiRequest, so it uses buildRequest and BaseCallback, with the fields callback (the LoadView)
 * and data (the payload); no "post" header is set.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.module.mallact.callback.OrderPayCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 描述：支付订单
 */

public class PayOrder extends BaseRequest<OrderPayCallback> {
    public PayOrder(Object tag, LoadView callback, OrderPayCallback data) {
        super(tag, callback, data);
    }

    public void payOrder(String orderNo,String secretkey) {
        ApiParams params = new ApiParams();
        // The raw id value is put, not converted to text, and there is no null check, so a
        // logged-in user is required.
        params.put("userid", App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("orderNo", orderNo);
        params.put("secretKey",secretkey);
        buildRequest().url(ApiUrl.payOrder())
                .params(params)
                .clazz(ResponseObject.class,String.class)
                .build().execute(new BaseCallback<ResponseObject<String>>() {
            @Override
            public void onSuccess(ResponseObject<String> object) {
                // No showLoading is called in this method, so these dismiss calls pair with a
                // loading state started by the caller, if any.
                callback.dismissLoading(null);
                data.OrderPayData(object.getData());

            }

            @Override
            public void onError(String msg, Integer errorCode) {
                // The error text goes only to dismissLoading; showMessage is not called.
                callback.dismissLoading(msg);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }
}
