/*
 * Creates a product order through the gateway and passes the parsed ProductCreateOrderInfo to
 * onProductCreateOrderSuccess. The two public methods build the same request and use the same
 * callbacks, except that the second adds a type parameter and the first sends no type at all. Each
 * opens the loading indicator before the call and closes it on success or on error, passing any
 * error text to dismissLoading; an invalid token goes to tokenInvalid.
 */
package com.branolin.me.module.product.request;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.ProductCreateOrderInfo;
import com.branolin.me.module.product.callback.ProductOrderCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ProductOrderRequest extends BaseRequest<ProductOrderCallback> {

    public ProductOrderRequest(Object tag, LoadView loadView, ProductOrderCallback callback) {
        super(tag, loadView, callback);
    }

    /**
     * Differs from createProductOrderWithType only in leaving out the type key.
     */
    public void createProductOrder(Long userId, Integer productType, Long productId, Integer payTradeWay) {

        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("productType", productType);
        params.put("productId", productId);
        params.put("payTradeWay", payTradeWay);
        // Uses the same method and version as CreateOrderRequest and ChatOrderRequest; only the
        // reply type and the callback method differ across them.
        params.put("method", "product.create.order");
        params.put("version", "2.0.1.1");

        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .responseClass(ResponseObject.class, ProductCreateOrderInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<ProductCreateOrderInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<ProductCreateOrderInfo> response) {
                        callback.dismissLoading(null);
                        // This is the same success hook as in createProductOrderWithType, so the
                        // callback cannot tell the two calls apart.
                        data.onProductCreateOrderSuccess(response.getData());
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


    /**
     * type is a primitive int and is always added, while the boxed arguments are forwarded as
     * given, including null.
     */
    public void createProductOrderWithType(Long userId, Integer productType, Long productId, Integer payTradeWay, int type) {

        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("productType", productType);
        params.put("productId", productId);
        params.put("payTradeWay", payTradeWay);
        params.put("method", "product.create.order");
        params.put("version", "2.0.1.1");
        // This is the only parameter this method adds over createProductOrder.
        params.put("type", type);

        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .responseClass(ResponseObject.class, ProductCreateOrderInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<ProductCreateOrderInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<ProductCreateOrderInfo> response) {
                        callback.dismissLoading(null);
                        data.onProductCreateOrderSuccess(response.getData());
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
