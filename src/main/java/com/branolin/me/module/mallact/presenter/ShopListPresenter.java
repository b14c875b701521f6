/*
 * Loads products for one category and passes the list to payload.shoplistData. Only the category
 * id varies; the page index and order are fixed in the URL. The reply is read as a
 * ResponseArraySet of ShopListData. Errors go to client.showMessage, and an expired session calls
 * client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.ShopListData;
import com.branolin.me.module.mallact.callback.ShopListCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class ShopListPresenter extends ApiRequest<ShopListCallback> {


    public ShopListPresenter(Object caller, LoadView loadView, ShopListCallback callback) {

        super(caller, loadView, callback);

    }

    /**
     * For categoryid 4 the URL ends in ?categoryid=4&pageindex=0&order=1. Other pages or orders
     * cannot be requested through this method.
     */
    public void loadShopList(int categoryid) {

        // The first page of the category, in order 1.
        this.toRequestModel().setUrl(ApiUrl.getShopList() + "?categoryid=" + categoryid + "&pageindex=0&order=1").setDataClasses(ResponseArraySet.class, ShopListData.class).build().execute(new ApiCallback<ResponseArraySet<ShopListData>>() {

            @Override
            public void onSuccess(ResponseArraySet<ShopListData> baseData) {

                // The unwrapped list goes straight to the receiver.
                payload.shoplistData(baseData.getData());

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
