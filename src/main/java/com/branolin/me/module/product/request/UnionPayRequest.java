/*
 * Pays an order with a card through the gateway once a verification code has been entered, and
 * passes only the resulting order id to onPaySuccess. A missing code stops the call before any
 * loading indicator or network request. Otherwise loading opens before sending and closes on
 * success or on error.
 */
package com.branolin.me.module.product.request;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.UnionPayResponse;
import com.branolin.me.module.product.callback.PaySuccessCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class UnionPayRequest extends BaseRequest<PaySuccessCallback> {

    public UnionPayRequest(Object tag, LoadView loadView, PaySuccessCallback callback) {
        super(tag, loadView, callback);
    }

    public void payWithUnionPay(Long userId, String orderNo, Long cardNo, String verifyCode) {
        // TextUtils.isEmpty is true for null or zero length, so either case reports a message and
        // returns before anything is sent.
        if (TextUtils.isEmpty(verifyCode)) {
            callback.showMessage("");
            return;
        }

        callback.showLoading("");

        ApiParams params = new ApiParams();
        params.put("method", "channel.order.pay");
        params.put("version", "1.0.2");
        params.put("userId", userId);
        params.put("orderNo", orderNo);
        // cardNo is a Long, so the card number is sent as a number rather than as text.
        params.put("cardNo", cardNo);
        params.put("verifyCode", verifyCode);

        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .responseClass(ResponseObject.class, UnionPayResponse.class)
                .build()
                .execute(new BaseCallback<ResponseObject<UnionPayResponse>>() {
                    @Override
                    public void onSuccess(ResponseObject<UnionPayResponse> response) {
                        callback.dismissLoading(null);
                        // Only getOrderId of the parsed UnionPayResponse reaches the callback; its
                        // other fields are not passed on.
                        data.onPaySuccess(response.getData().getOrderId());
                    }

                    @Override
                    public void onError(String errorMsg, Integer code) {
                        callback.dismissLoading(errorMsg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
