/*
 * Loads the specifications of one product and passes them to payload.specifData. The product id
 * becomes the proId query parameter. The reply is read as a ResponseArraySet of SpecifDatas.
 * Errors go to client.showMessage, and an expired session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.SpecifDatas;
import com.branolin.me.module.mallact.callback.SpecifCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class SpecificationListPresenter extends ApiRequest<SpecifCallback> {

    public SpecificationListPresenter(Object caller, LoadView loadView, SpecifCallback callback) {

        super(caller, loadView, callback);
    }

    public void loadSpecifications(int proId) {

        // No login check is made. For proId 9 the URL ends in ?proId=9.
        this.toRequestModel().setUrl(ApiUrl.specifList() + "?proId=" + proId).setDataClasses(ResponseArraySet.class, SpecifDatas.class).build().execute(new ApiCallback<ResponseArraySet<SpecifDatas>>() {
            @Override
            public void onSuccess(ResponseArraySet<SpecifDatas> baseData) {

                // Only getData is forwarded, so the receiver never sees the wrapper.
                payload.specifData(baseData.getData());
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
