/*
 * Loads one page of a user's product profit records through the gateway method
 * wallet.product.query. queryProducts sends the request without showing a loading view and passes
 * the parsed list to the list callback. Errors are shown as a plain message, and an expired token
 * is handed to the LoadView.
 */
package com.branolin.me.module.wallet.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.ProductProfitInfo;
import com.branolin.me.module.wallet.callback.ProductProfitListCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ProductProfitPresenter extends BaseRequest<ProductProfitListCallback> {
    public ProductProfitPresenter(Object tag, LoadView callback, ProductProfitListCallback data) {
        super(tag, callback, data);
    }

    /**
     * 分页查询商品收益
     *
     * @param pageNo 分页索引
     */
    public void queryProducts(Long userId, Integer pageNo) {
        ApiParams params = new ApiParams();
        params.put("method", "wallet.product.query");
        params.put("version", "1.0.2");
        // The page size is fixed at 15 for every call, and the caller only chooses which page.
        params.put("pageSize", 15);
        params.put("userId", userId);
        params.put("pageNo", pageNo);

        buildRequest().url(ApiUrl.gateway())
                .params(params)
                .wrappedResponseClass(ResponseArray.class, ProductProfitInfo.class)
                .build().enqueue(new BaseCallback<ResponseArray<ProductProfitInfo>>() {
            @Override
            public void onSuccess(ResponseArray<ProductProfitInfo> array) {
                data.resultProductProfitList(array.getData());
            }

            @Override
            public void onError(String message, Integer code) {
                // No loading view was shown for this request, so errors use showMessage rather
                // than dismissLoading.
                callback.showMessage(message);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }

}
