/*
 * Loads the mall home column data for the logged-in user and passes it to a MallHomeView. Failures
 * and session expiry are reported through the LoadView.
 */
package com.branolin.me.module.index.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.ColumnDatas;
import com.branolin.me.module.index.view.MallHomeView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class MallHomePresenter extends ApiRequest<MallHomeView> {
    public MallHomePresenter(Object tag, LoadView callback, MallHomeView data) {
        super(tag, callback, data);
    }

    public void loadMallHome() {
        // Returns without a request or any callback when there is no login info, so the view is
        // not called in that case.
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        // The user id is read again from the same getter and appended to the URL as the userid
        // query parameter.
        this.<ResponseObjectSet<ColumnDatas>>toRequestModel().url(ApiUrl.getInformation() + "?userid=" + App.getInstance().getLoginInfoOrRedirect().getId())
                .responseType(ResponseObjectSet.class, ColumnDatas.class)
                .build().execute(new ApiCallback<ResponseObjectSet<ColumnDatas>>() {
            @Override
            public void onSuccess(ResponseObjectSet<ColumnDatas> response) {
                payload.mallhomeData(response.getData());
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
