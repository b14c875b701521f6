/*
 * Loads the signed-in user's saved addresses and hands the list to payload.ressData.
 * loadAddressList returns early when there is no login. Otherwise it puts the user id in the URL
 * and reads the reply as a ResponseArraySet of UserRessDatas. Errors are shown through
 * client.showMessage, and an expired session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.UserRessDatas;
import com.branolin.me.module.mallact.callback.RessListCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class AddressListPresenter extends ApiRequest<RessListCallback> {

    public AddressListPresenter(Object caller, LoadView loadView, RessListCallback callback) {

        super(caller, loadView, callback);
    }

    public void loadAddressList() {

        // A null login stops the method before the request is built, so the caller gets no
        // callback.
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        // The user id is read from a second getLoginInfoOrRedirect call. For id 15 the URL ends in
        // ?userid=15.
        this.toRequestModel().setUrl(ApiUrl.mangeAddress() + "?userid=" + App.getInstance().getLoginInfoOrRedirect().getId()).setDataClasses(ResponseArraySet.class, UserRessDatas.class).build().execute(new ApiCallback<ResponseArraySet<UserRessDatas>>() {

            @Override
            public void onSuccess(ResponseArraySet<UserRessDatas> baseData) {

                payload.ressData(baseData.getData());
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
