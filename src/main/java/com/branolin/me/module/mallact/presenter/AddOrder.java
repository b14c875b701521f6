/*
 * Submits an order for the logged-in user and passes the parsed AddOrderDatas to
 * OrderIdCallback.OrderIdData. A loading indicator is shown before the request goes out, and the
 * response is parsed as a ResponseObjectSet wrapping AddOrderDatas.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.AddOrderDatas;
import com.branolin.me.module.mallact.callback.OrderIdCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：提交订单
 */

public class AddOrder extends ApiRequest<OrderIdCallback> {
    public AddOrder(Object tag, LoadView client, OrderIdCallback payload) {
        super(tag, client, payload);
    }

    /**
     * Callers need a logged-in user, because the id is read from getLoginInfoOrRedirect() without
     * a null check.
     */
    public void createOrder(String order,int addressid,String remark,boolean IsDeduction,int CheckInfo){
        ApiParams params =new ApiParams();
        params.put("order",order);
        params.put("userid",""+App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("addressid",""+addressid);
        params.put("remark",remark);
        params.put("IsDeduction",""+IsDeduction);
        // CheckInfo is put as an int, not concatenated into text like addressid and IsDeduction.
        params.put("CheckInfo",CheckInfo);
        // This loading indicator is dismissed in onSuccess and onError; onSessionExpired only
        // calls tokenInvalid.
        client.showLoading("加载中");
        toRequestModel().url(ApiUrl.getOrderId())
                .header(new HttpHeader().with("post","post"))
                .params(params).clazz(ResponseObjectSet.class,AddOrderDatas.class)
                .build().execute(new ApiCallback<ResponseObjectSet<AddOrderDatas>>() {
            @Override
            public void onSuccess(ResponseObjectSet<AddOrderDatas> model) {
                // dismissLoading gets null on success and the error text on failure.
                client.dismissLoading(null);
                payload.OrderIdData(model.getData());
            }

            @Override
            public void onError(String msg, Integer errorCode) {
                client.showMessage(msg);
                client.dismissLoading(msg);
            }

            @Override
            public void onSessionExpired() {
               client.tokenInvalid();
            }
        });

    }
}
