/*
 * Asks the gateway endpoint for the available payment channels and returns them to
 * PaymentListCallback. The operation is named by method and version parameters rather than by its
 * own URL. The reply is read as a ResponseArray of PaymentMethodInfo. Errors are shown as a
 * message and token expiry goes to tokenInvalid; no loading indicator is used.
 */
package com.branolin.me.module.common.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.PaymentMethodInfo;
import com.branolin.me.module.common.callback.PaymentListCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 支付方式
 */
public class PaymentMethodQuery extends BaseRequest<PaymentListCallback> {
    public PaymentMethodQuery(Object tag, LoadView callback, PaymentListCallback paymentListCallback) {
        super(tag, callback, paymentListCallback);
    }

    public void queryPaymentMethods() {
        ApiParams params = new ApiParams();
        // Because the URL is the shared gateway, these two values are what set this call apart in
        // the request, so both must stay as they are.
        params.put("method", "channel.query");
        params.put("version", "1.0.2");
        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .genericResponseType(ResponseArray.class, PaymentMethodInfo.class)
                .build().execute(new BaseCallback<ResponseArray<PaymentMethodInfo>>() {
            @Override
            public void onSuccess(ResponseArray<PaymentMethodInfo> response) {
                data.resultPaymentList(response.getData());
            }

            @Override
            public void onError(String msg, Integer code) {
                callback.showMessage(msg);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }
}
