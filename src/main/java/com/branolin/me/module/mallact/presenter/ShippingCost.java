/*
 * Requests a cost computed from an address id, a product id and a count, sending them as query
 * values, then passes the server's message string to KdMoneyCallback.kdMoney. No login is read. An
 * expired session goes to client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.module.mallact.callback.KdMoneyCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：计算公式
 */

public class ShippingCost extends ApiRequest<KdMoneyCallback> {
    public ShippingCost(Object tag, LoadView client, KdMoneyCallback payload) {
        super(tag, client, payload);
    }

    public void computeCost(int whereid,int productid,int count){
        // whereid goes out under the key addressid. For address 5, product 12 and count 2, the URL
        // ends with "?addressid=5&productid=12&count=2".
        toRequestModel().url(ApiUrl.kdcost()
                +"?addressid="+whereid
                +"&productid="+productid
                +"&count="+count)
                .clazz(BaseDatamall.class)
                .build().execute(new ApiCallback<BaseDatamall>() {
            @Override
            public void onSuccess(BaseDatamall model) {
                // The message text is the only value passed on.
                payload.kdMoney(model.getMessage());
            }

            @Override
            public void onError(String msg, Integer errorCode) {
            }

            @Override
            public void onSessionExpired() {
                client.tokenInvalid();
            }
        });
    }
}
