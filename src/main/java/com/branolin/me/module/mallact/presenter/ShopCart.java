/*
 * Loads the logged-in user's cart as a list of ExpanCartDatas and passes it to
 * ExpandCartCallback.expanCart. The user id is read from login info and added to the query string.
 * Errors and expired sessions go to the LoadView client.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.ExpanCartDatas;
import com.branolin.me.module.mallact.callback.ExpandCartCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：购物车数据
 */

public class ShopCart extends ApiRequest<ExpandCartCallback> {
    public ShopCart(Object tag, LoadView client, ExpandCartCallback payload) {
        super(tag, client, payload);
    }

    public void load(){
        // The id is read without a null check, so load requires a logged-in user; for id 7 the URL
        // ends with "?userid=7".
        toRequestModel().url(ApiUrl.shopcart()
                +"?userid="+App.getInstance().getLoginInfoOrRedirect().getId())
                .clazz(ResponseArraySet.class,ExpanCartDatas.class).build()
                .execute(new ApiCallback<ResponseArraySet<ExpanCartDatas>>() {
                    @Override
                    public void onSuccess(ResponseArraySet<ExpanCartDatas> model) {
                        // The parsed list is handed over as returned, with no filtering or sorting
                        // here.
                        payload.expanCart(model.getData());
                    }

                    @Override
                    public void onError(String msg, Integer errorCode) {
                        client.showMessage(msg);
                    }

                    @Override
                    public void onSessionExpired() {
                        client.tokenInvalid();
                    }
                });

    }




}
