/*
 * Requests the profit overview for one user id from a fixed endpoint and hands the parsed object
 * to GeneralizeIndexDataView. It shows no loading indicator of its own; the fragment's
 * pull-to-refresh serves as progress. Errors go to the LoadView as a message, and token expiry
 * goes to its tokenInvalid.
 */
package com.branolin.me.module.generalize.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.GeneralizeIndexData;
import com.branolin.me.module.generalize.view.GeneralizeIndexDataView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class GeneralizeIndexDataPresenter extends BaseRequest<GeneralizeIndexDataView> {
    public GeneralizeIndexDataPresenter(Object tag, LoadView callback, GeneralizeIndexDataView data) {
        super(tag, callback, data);
    }

    /**
     * userId is sent as given; the caller reads it from the login info.
     */
    public void loadIndexData(Long userId){
        ApiParams params=new ApiParams();
        params.put("userId",userId);
        buildRequest()
                .url(ApiUrl.generalizeIndexData())
                .params(params)
                .parseType(ResponseObject.class, GeneralizeIndexData.class)
                .build()
                .execute(new BaseCallback<ResponseObject<GeneralizeIndexData>>() {
                    @Override
                    public void onSuccess(ResponseObject<GeneralizeIndexData> generalizeIndexDataResponseObject) {
                        // The response's data object is passed on unchanged, with no check here.
                        data.resultGeralizeIndexData(generalizeIndexDataResponseObject.getData());
                    }

                    @Override
                    public void onError(String message, Integer errorCode) {
                        // Failures go to the loading view's message; the data view is called on
                        // success alone.
                        callback.showMessage(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });

    }
}
