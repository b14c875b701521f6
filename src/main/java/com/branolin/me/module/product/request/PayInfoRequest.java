/*
 * Asks the gateway for app payment data for an existing order and passes the reply, parsed as a
 * plain String, to onGetPayInfoSuccess. Loading opens before the call and closes on success or on
 * error.
 */
package com.branolin.me.module.product.request;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.module.product.callback.PayInfoCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class PayInfoRequest extends BaseRequest<PayInfoCallback> {

    public PayInfoRequest(Object tag, LoadView loadView, PayInfoCallback dataCallback) {
        super(tag, loadView, dataCallback);
    }

    /**
     * totalAmt is a Long here, while WeChatPayRequest sends the same parameter as a String; openId
     * is accepted as any Object and forwarded unchanged.
     */
    public void requestPayInfo(Long userId, String orderNo, Long totalAmt, String goodsName, String desc, Object openId, String secretKey) {

        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("method", "trade.app.pay");
        params.put("version", "1.0.2");
        params.put("userId", userId);
        params.put("orderNo", orderNo);
        params.put("totalAmt", totalAmt);
        params.put("goodsName",goodsName);
        params.put("secretKey",secretKey);
        params.put("desc", desc);
        params.put("payVersion", "1.0.2");
        // The openId argument is sent under the name otherParam.
        params.put("otherParam", openId);

        // The data field of the reply is read as a String, so any structure inside it is left for
        // the callback to interpret.
        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .responseClass(ResponseObject.class, String.class)
                .build()
                .execute(new BaseCallback<ResponseObject<String>>() {
                    @Override
                    public void onSuccess(ResponseObject<String> response) {
                        callback.dismissLoading(null);
                        data.onGetPayInfoSuccess(response.getData());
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
