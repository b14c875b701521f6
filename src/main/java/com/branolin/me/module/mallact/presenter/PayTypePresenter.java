/*
 * Chooses a payment type for an order and passes the returned SelectTypeData to
 * payload.selectType. The order number and the pay type are put into ApiParams and sent with the
 * "post" header. The reply is read as a ResponseObjectSet over SelectTypeData. Errors go to
 * client.showMessage, and an expired session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.module.mallact.callback.SelectTypeCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class PayTypePresenter extends ApiRequest<SelectTypeCallback> {

    public PayTypePresenter(Object caller, LoadView loadView, SelectTypeCallback callback) {

        super(caller, loadView, callback);
    }

    public void selectPayType(String orderNo, int payType) {

        // No login check is made, so the order number alone identifies the order in this request.
        ApiParams params = new ApiParams();

        params.put("OrderNo", orderNo);
        // payType is put as an int, not converted to a string, and its range is not checked here.
        params.put("PayType", payType);

        // The header has key and value both "post". setDataClasses pairs the wrapper with
        // SelectTypeData, to match the callback's generic type.
        this.toRequestModel().setUrl(ApiUrl.selectsType()).setHeaders(new HttpHeader().with("post", "post")).setParams(params).setDataClasses(ResponseObjectSet.class, SelectTypeData.class).build().execute(new ApiCallback<ResponseObjectSet<SelectTypeData>>() {

            @Override
            public void onSuccess(ResponseObjectSet<SelectTypeData> baseData) {

                payload.selectType(baseData.getData());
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
