/*
 * Loads one address by its id and passes the result to payload.ressInfo. The id becomes the
 * addressId query parameter. The response is read as a ResponseObjectSet over RessInfoDatas, and
 * only its getData value is forwarded. Errors go to client.showMessage, and an expired session
 * calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.RessInfoDatas;
import com.branolin.me.module.mallact.callback.RessInfoCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class AddressInfoPresenter extends ApiRequest<RessInfoCallback> {

    public AddressInfoPresenter(Object caller, LoadView loadView, RessInfoCallback callback) {

        super(caller, loadView, callback);
    }

    public void loadAddressInfo(int addressId) {

        // No login check is made before this request. setDataClasses pairs the wrapper class with
        // its data class, matching the generic type the callback receives. For addressId 7 the URL
        // ends in ?addressId=7.
        this.toRequestModel().setUrl(ApiUrl.ressInfo() + "?addressId=" + addressId).setDataClasses(ResponseObjectSet.class, RessInfoDatas.class).build().execute(new ApiCallback<ResponseObjectSet<RessInfoDatas>>() {
            @Override
            public void onSuccess(ResponseObjectSet<RessInfoDatas> baseData) {

                payload.ressInfo(baseData.getData());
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
