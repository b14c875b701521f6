/*
 * Asks the server for API version update data, sending an empty parameter set, and passes the
 * result on. On success it hands response.getData() to onGetApiVersionUpdateSuccess. An error
 * shows the server message through the callback, and an invalid token goes to tokenInvalid. No
 * loading indicator is shown or dismissed here.
 */
package com.branolin.me.module.common.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.ApiVersionUpdate;
import com.branolin.me.module.common.callback.ApiVersionUpdateCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 检查版本更新
 *
 */

public class ApiVersionUpdatePresenter extends BaseRequest<ApiVersionUpdateCallback> {

    public ApiVersionUpdatePresenter(Object obj, LoadView loadView, ApiVersionUpdateCallback callback) {
        super(obj, loadView, callback);
    }

    public void requestApiVersionUpdate() {
        buildRequest()
                .url(ApiUrl.apiVersionUpdate())
                .params(new ApiParams())
                .responseType(ResponseObject.class, ApiVersionUpdate.class)
                .build()
                .execute(new BaseCallback<ResponseObject<ApiVersionUpdate>>() {
                    @Override
                    public void onSuccess(ResponseObject<ApiVersionUpdate> response) {
                        // getData() is forwarded without a check, so the receiver must handle a
                        // null result.
                        data.onGetApiVersionUpdateSuccess(response.getData());
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        callback.showMessage(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
