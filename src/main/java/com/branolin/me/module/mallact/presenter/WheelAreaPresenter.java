/*
 * Loads the area list and hands it to payload.wheelData, showing a loading indicator around the
 * request. loadWheelAreas shows loading with a fixed label, then builds the request through
 * toRequestModel and reads the reply as a ResponseArraySet of WheelDatas. Success and error both
 * dismiss the indicator. An expired session only calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.WheelDatas;
import com.branolin.me.module.mallact.callback.WheelCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class WheelAreaPresenter extends ApiRequest<WheelCallback> {

    public WheelAreaPresenter(Object caller, LoadView loadView, WheelCallback callback) {

        super(caller, loadView, callback);
    }

    public void loadWheelAreas() {

        // Loading is shown before the request is built, so it is visible for the whole call.
        client.showLoading("加载中");
        this.toRequestModel().setUrl(ApiUrl.areaInfo()).setDataClasses(ResponseArraySet.class, WheelDatas.class).build().execute(new ApiCallback<ResponseArraySet<WheelDatas>>() {
            @Override
            public void onSuccess(ResponseArraySet<WheelDatas> baseData) {

                // On success the data is delivered first and loading is dismissed afterwards, with
                // an empty string.
                payload.wheelData(baseData.getData());
                client.dismissLoading("");
            }

            @Override
            public void onError(String message, Integer type) {

                client.showMessage(message);
                // On error the message is shown first, then loading is dismissed with the same
                // text.
                client.dismissLoading(message);
            }

            @Override
            public void onSessionExpired() {

                // This path does not call dismissLoading.
                client.tokenInvalid();
            }
        });
    }
}
