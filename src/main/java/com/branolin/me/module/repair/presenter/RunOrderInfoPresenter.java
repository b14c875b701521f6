/*
 * Fetches one RunOrderInfo by order id and hands it to a RunInfoView. The id travels only in the
 * URL query, with no parameters, headers or loading indicator. Failures and token expiry go to the
 * LoadView.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.pairmodel.RunOrderInfo;
import com.branolin.me.module.repair.view.RunInfoView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class RunOrderInfoPresenter extends ApiRequest<RunInfoView>{
    public RunOrderInfoPresenter(Object tag, LoadView callback, RunInfoView data) {
        super(tag, callback, data);
    }

    /**
     * id is a String appended as orderid without encoding; a null id becomes the text null.
     */
    public void loadRunOrderInfo(String id) {
        buildRequest()
                .url(ApiUrl.runOrderInfo()+"orderid="+id)
                .responseType(ResponseObjectSet.class, RunOrderInfo.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<RunOrderInfo>>() {

                    @Override
                    public void onSuccess(ResponseObjectSet<RunOrderInfo> object) {
                        // The single object is passed to RunInfo.
                        data.RunInfo(object.getData());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        // The status argument is ignored.
                        callback.showMessage(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
