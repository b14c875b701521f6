/*
 * Sends the user id, a card number and an order number to ApiUrl.messend() and passes the MessInfo
 * reply to a SendMessView. Like FirmPayPresenter, it extends BaseRequest with ResponseObject and
 * BaseCallback and wraps the call in a loading indicator. Success and failure clear the indicator;
 * token expiry does not.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.module.repair.view.MessInfo;
import com.branolin.me.module.repair.view.SendMessView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class SendMessPresenter extends BaseRequest<SendMessView> {
    public SendMessPresenter(Object tag, LoadView callback, SendMessView data) {
        super(tag, callback, data);
    }

    /**
     * cardNo and orderNo are sent unchanged. The user id is read from the login info when the
     * method runs.
     */
    public void sendMess(String orderNo, String cardNo) {
        ApiParams params = new ApiParams();
        params.put("userId", App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("cardNo", cardNo);
        params.put("orderNo", orderNo);
        // Loading starts right before the request is built.
        callback.showLoading("加载中");
        buildRequest()
                .url(ApiUrl.messend())
                .params(params)
                .responseType(ResponseObject.class, MessInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<MessInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<MessInfo> object) {
                        // The indicator is dismissed with null before the view receives the data.
                        callback.dismissLoading(null);
                        data.sendMess(object.getData());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        // Failure clears loading with the message but does not call showMessage.
                        callback.dismissLoading(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        // Token expiry does not dismiss the indicator.
                        callback.tokenInvalid();
                    }
                });
    }
}
