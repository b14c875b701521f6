/*
 * Asks the gateway to create a product order and hands the returned chat-order data to the QR-code
 * callback. The loading indicator opens before sending and is closed on success or on error, with
 * the error text passed to dismissLoading.
 */
package com.branolin.me.module.product.request;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.mall.ChatOrderInfo;
import com.branolin.me.module.product.callback.QrCodeCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ChatOrderRequest extends BaseRequest<QrCodeCallback> {

    public ChatOrderRequest(Object tag, LoadView loadView, QrCodeCallback callback) {
        super(tag, loadView, callback);
    }

    public void createChatOrder(Long userId, Integer productType, Long productId, Integer payTradeWay,int type) {

        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("productType", productType);
        params.put("productId", productId);
        params.put("payTradeWay", payTradeWay);
        // Uses the same server method as the other order requests here, but the reply is parsed as
        // ChatOrderInfo instead of ProductCreateOrderInfo.
        params.put("method", "product.create.order");
        params.put("version", "2.0.1.1");
       // type is a primitive int, so it is always sent, unlike the boxed arguments above, which
       // may be null.
       params.put("type", type);

        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .responseClass(ResponseObject.class, ChatOrderInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<ChatOrderInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<ChatOrderInfo> response) {
                        callback.dismissLoading(null);
                        data.onProductCreateOrderQRCodeSuccess(response.getData());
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
