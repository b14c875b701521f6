/*
 * Loads DisctDatas for the logged-in user with the user id in the query string, then passes both
 * the parsed data and the server message to DiscountCallback. When there is no login info, no
 * request is made.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.DisctDatas;
import com.branolin.me.module.mallact.callback.DiscountCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：抵扣券数据
 */

public class Deduction extends ApiRequest<DiscountCallback> {
    public Deduction(Object tag, LoadView client, DiscountCallback payload) {
        super(tag, client, payload);
    }

    public void load(){
        if (App.getInstance().getLoginInfoOrRedirect()!=null){
            // The query is appended to the URL directly, so id 7 gives the deduction URL plus
            // "?userid=7"; no params or header are set.
            toRequestModel().url(ApiUrl.deduction()+"?userid="+App.getInstance()
                    .getLoginInfoOrRedirect().getId())
                    .clazz(ResponseObjectSet.class,DisctDatas.class)
                    .build().execute(new ApiCallback<ResponseObjectSet<DisctDatas>>() {
                @Override
                public void onSuccess(ResponseObjectSet<DisctDatas> model) {
                    // The data object and the message are passed together in one call.
                    payload.DisctData(model.getData(),model.getMessage());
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
}
