/*
 * Loads the detail of one order by its id through a query-string request, then passes the parsed
 * OrderTailDatas to OrderDetailCallback.detailInfo. No user id is sent, and no login is checked.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.OrderTailDatas;
import com.branolin.me.module.mallact.callback.OrderDetailCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：订单详情接口
 */

public class OrderDetail extends ApiRequest<OrderDetailCallback> {
    public OrderDetail(Object tag, LoadView client, OrderDetailCallback payload) {
        super(tag, client, payload);
    }

    public void loadDetail(String order){
        // The order id is appended as given, so "A12" gives "?orderid=A12" and a null order gives
        // "?orderid=null".
        toRequestModel().url(ApiUrl.orderDetail()+"?orderid="+order)
                .clazz(ResponseObjectSet.class,OrderTailDatas.class)
                .build().execute(new ApiCallback<ResponseObjectSet<OrderTailDatas>>() {
            @Override
            public void onSuccess(ResponseObjectSet<OrderTailDatas> model) {
               payload.detailInfo(model.getData());
            }

            @Override
            public void onError(String msg, Integer errorCode) {
                // The payload is not called on failure; only the message is shown.
                client.showMessage(msg);
            }

            @Override
            public void onSessionExpired() {
                client.tokenInvalid();
            }
        });
    }

}
