/*
 * Loads one product's details for the signed-in user and hands them to payload.shopdetailData.
 * loadShopDetail returns early without a login. Otherwise it places the product id and the user id
 * in the URL and reads the reply as a ResponseObjectSet over ByProIdDatas. Errors go to
 * client.showMessage, and an expired session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.ByProIdDatas;
import com.branolin.me.module.mallact.callback.ShopDetailCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class ShopDetailPresenter extends ApiRequest<ShopDetailCallback> {

    public ShopDetailPresenter(Object caller, LoadView loadView, ShopDetailCallback callback) {

        super(caller, loadView, callback);
    }

    public void loadShopDetail(int proId) {

        // A null login means no request and no callback.
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        // Product 9 for user 15 gives a URL ending in ?proId=9&userid=15. The user id comes from a
        // second login lookup.
        this.toRequestModel().setUrl(ApiUrl.getShopDetail() + "?proId=" + proId + "&userid=" + App.getInstance().getLoginInfoOrRedirect().getId()).setDataClasses(ResponseObjectSet.class, ByProIdDatas.class).build().execute(new ApiCallback<ResponseObjectSet<ByProIdDatas>>() {
            @Override
            public void onSuccess(ResponseObjectSet<ByProIdDatas> baseData) {

                payload.shopdetailData(baseData.getData());
            }

            @Override
            public void onError(String message, Integer type) {

                client.showMessage(message);
            }

            @Override
            public void onSessionExpired() {

                client.tokenInvalid();
            }
        });
    }
}
