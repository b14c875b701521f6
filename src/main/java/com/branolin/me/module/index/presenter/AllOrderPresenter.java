/*
 * Fetches one page of the logged-in user's orders, filtered by status, and hands the list to an
 * AllOrderView. Errors and expired sessions go to the LoadView instead.
 */
package com.branolin.me.module.index.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.AllOrderData;
import com.branolin.me.module.index.view.AllOrderView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class AllOrderPresenter extends ApiRequest<AllOrderView> {
    public AllOrderPresenter(Object tag, LoadView callback, AllOrderView data) {
        super(tag, callback, data);
    }

    /**
     * Parameters are appended to the URL by hand, so for pageIndex 2 and status 1 the URL ends in
     * ?userid=<id>&pageindex=2&status=1.
     */
    public void loadAllOrders(int pageIndex, int status) {
        this.<ResponseArraySet<AllOrderData>>toRequestModel().url(ApiUrl.allOrder()
                + "?userid=" +App.getInstance().getLoginInfoOrRedirect().getId() + "&pageindex=" + pageIndex + "&status=" + status)
                .responseType(ResponseArraySet.class, AllOrderData.class)
                .build().execute(new ApiCallback<ResponseArraySet<AllOrderData>>() {
            @Override
            public void onSuccess(ResponseArraySet<AllOrderData> response) {
                // Only the list inside the response envelope reaches the view, through the
                // inherited payload field.
                payload.showAllOrders(response.getData());
            }

            @Override
            public void onError(String msg, Integer errorCode) {
                client.showMessage(msg);
            }

            @Override
            public void onSessionExpired() {
                // Session expiry is routed to the LoadView's tokenInvalid rather than shown as a
                // message.
                client.tokenInvalid();
            }
        });

    }
}
