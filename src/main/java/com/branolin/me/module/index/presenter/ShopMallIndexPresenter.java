/*
 * Fetches the shop mall index for a user through the gateway with the mall.index.list method. The
 * single response object goes to a ShopMallIndexView.
 */
package com.branolin.me.module.index.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.response.ShopMallIndexResponse;
import com.branolin.me.module.index.view.ShopMallIndexView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ShopMallIndexPresenter extends BaseRequest<ShopMallIndexView> {


    public ShopMallIndexPresenter(Object tag, LoadView callback, ShopMallIndexView data) {
        super(tag, callback, data);
    }


    public void loadShopMallIndex(Long userId) {
        ApiParams apiParams = new ApiParams();
        apiParams.put("method", "mall.index.list");
        apiParams.put("version", "1.0.2");
        apiParams.put("userId", userId);


        // The response is parsed as a ResponseObject wrapping one ShopMallIndexResponse, not an
        // array, so the view receives a single object.
        this.<ResponseObject<ShopMallIndexResponse>>buildRequest().url(ApiUrl.gateway()).params(apiParams).responseType(ResponseObject.class, ShopMallIndexResponse.class)
                .build().execute(new BaseCallback<ResponseObject<ShopMallIndexResponse>>() {
            @Override
            public void onSuccess(ResponseObject<ShopMallIndexResponse> response) {
                data.resultShopMallIndexData(response.getData());
            }

            @Override
            public void onError(String msg, Integer errorCode) {
                // Error messages go to the LoadView, so this presenter calls the view only with
                // successful data.
                callback.showMessage(msg);
            }

            @Override
            public void onTokenInvalid() {
                // Token expiry is reported separately through tokenInvalid.
                callback.tokenInvalid();
            }
        });

    }
}
