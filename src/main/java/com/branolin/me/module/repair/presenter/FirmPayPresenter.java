/*
 * Submits an order number and an SMS code with the user id, and hands the MessFirmPay reply to a
 * FirmDataView. Unlike the ApiRequest presenters, it extends BaseRequest, parses a ResponseObject
 * and uses BaseCallback. A loading indicator is shown before sending and cleared on success or
 * failure.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.pairmodel.MessFirmPay;
import com.branolin.me.module.repair.view.FirmDataView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class FirmPayPresenter extends BaseRequest<FirmDataView> {
    public FirmPayPresenter(Object tag, LoadView callback, FirmDataView data) {
        super(tag, callback, data);
    }
    /**
     * orderNo and code are sent unchanged as orderNo and smsCode. The user id is read from the app
     * login info when the method runs.
     */
    public void payFirm(String orderNo, String code) {
        ApiParams params = new ApiParams();
        params.put("userId", App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("orderNo", orderNo);
        params.put("smsCode", code);
        // Loading starts just before the request is sent.
        callback.showLoading("加载中");
        buildRequest()
                .url(ApiUrl.catdedpay())
                .params(params)
                .responseType(ResponseObject.class, MessFirmPay.class)
                .build()
                .execute(new BaseCallback<ResponseObject<MessFirmPay>>() {
                    @Override
                    public void onSuccess(ResponseObject<MessFirmPay> object) {
                        // Loading is dismissed with null as the message before the view gets the
                        // data.
                        callback.dismissLoading(null);
                        data.FirmData(object.getData());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        // Failure only passes the message to dismissLoading. Unlike the ApiRequest
                        // presenters, showMessage is not called here.
                        callback.dismissLoading(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        // Token expiry skips dismissLoading and goes straight to tokenInvalid.
                        callback.tokenInvalid();
                    }
                });
    }

}
