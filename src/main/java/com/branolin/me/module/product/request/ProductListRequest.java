/*
 * Fetches product details for a user, product type, channel code, trade way and type from the
 * gateway, and passes the parsed ProductDetailInfo to resultProductDetail. The reply is parsed as
 * a single object, not an array. Loading opens before the call and closes on success or on error,
 * with the error text passed to dismissLoading.
 */
package com.branolin.me.module.product.request;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.response.ProductDetailInfo;
import com.branolin.me.module.product.callback.ProductDetailCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ProductListRequest extends BaseRequest<ProductDetailCallback> {

    public ProductListRequest(Object tag, LoadView loadView, ProductDetailCallback dataCallback) {
        super(tag, loadView, dataCallback);
    }

    /**
     * Every argument is forwarded unchanged; the boxed values may be null, and type, being a
     * primitive int, is always present.
     */
    public void loadProductList(Long userId, Integer productType, String channelCode, Integer payTradeWay, int type) {

        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("method", "product.list");
        params.put("version", "1.0.2");
        params.put("userId", userId);
        params.put("productType", productType);
        // channelCode is passed as the String given, with no checking or formatting.
        params.put("channelCode", channelCode);
        params.put("payTradeWay", payTradeWay);
        params.put("type", type);

        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .responseClass(ResponseObject.class, ProductDetailInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<ProductDetailInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<ProductDetailInfo> response) {
                        callback.dismissLoading(null);
                        data.resultProductDetail(response.getData());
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
