/*
 * Loads the list of areas from the server with no parameters and passes it to onAreaInfoLoaded on
 * success.
 */
package com.branolin.me.module.common.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.AreaInfo;
import com.branolin.me.module.common.callback.AreaInfoCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class AreaPresenter extends BaseRequest<AreaInfoCallback> {

    public AreaPresenter(Object obj, LoadView loadView, AreaInfoCallback callback) {
        super(obj, loadView, callback);
    }

    public void requestAreaList() {
        buildRequest()
                .url(ApiUrl.areaList())
                .params(new ApiParams())
                .responseType(ResponseArray.class, AreaInfo.class)
                .build()
                .execute(new BaseCallback<ResponseArray<AreaInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<AreaInfo> response) {
                        // The array is passed straight through, with no null or empty check.
                        data.onAreaInfoLoaded(response.getData());
                    }

                    // Errors and token expiry get no handling here, so on failure the receiver
                    // gets no call and no message is shown.
                    @Override
                    public void onError(String message, Integer code) {

                    }

                    @Override
                    public void onTokenInvalid() {

                    }
                });
    }
}
