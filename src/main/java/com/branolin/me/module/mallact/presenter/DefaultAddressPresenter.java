/*
 * Marks one of the signed-in user's addresses as the default and reports the server message to
 * payload.deData. setDefaultAddress stops early without a login. Otherwise it puts the address id
 * and the user id in the URL and reads the reply as BaseDatamall. Errors go to client.showMessage,
 * and an expired session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.module.mallact.callback.DeleteCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class DefaultAddressPresenter extends ApiRequest<DeleteCallback> {

    public DefaultAddressPresenter(Object caller, LoadView loadView, DeleteCallback callback) {

        super(caller, loadView, callback);
    }

    public void setDefaultAddress(int id) {

        // Returning here means no request is sent and no callback fires.
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        // Address 3 for user 15 gives a URL ending in ?id=3&userid=15. The user id comes from a
        // second login lookup.
        this.toRequestModel().setUrl(ApiUrl.setdefault() + "?id=" + id + "&userid=" + App.getInstance().getLoginInfoOrRedirect().getId()).setDataClass(BaseDatamall.class).build().execute(new ApiCallback<BaseDatamall>() {
            @Override
            public void onSuccess(BaseDatamall baseData) {

                // Only the server's message text is handed on, not the whole BaseDatamall.
                payload.deData(baseData.getMessage());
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
