/*
 * Fetches the child areas under a parent area and delivers the list to an AreaDataView, with a
 * loading indicator around the request. loadAreas shows loading before sending, and both success
 * and failure dismiss it, so the indicator clears on either outcome. The token-invalid path
 * forwards to the LoadView without dismissing it.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.AreaInfoDatas;
import com.branolin.me.module.repair.view.AreaDataView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class AreaDataPresenter extends ApiRequest<AreaDataView>{
    public AreaDataPresenter(Object tag, LoadView callback, AreaDataView data) {
        super(tag, callback, data);
    }
    public void loadAreas(String areaName) {
        callback.showLoading("加载中");
        // The parent id is appended straight after ApiUrl.distData(), so that base string must
        // already end in a query separator. For a parent of 12, the URL ends in parentid=12.
        buildRequest()
                .url(ApiUrl.distData()+"parentid="+areaName)
                .responseType(ResponseArraySet.class, AreaInfoDatas.class)
                .build()
                .execute(new ApiCallback<ResponseArraySet<AreaInfoDatas>>() {

                    @Override
                    public void onSuccess(ResponseArraySet<AreaInfoDatas> object) {
                        // The list reaches the view before the indicator is dismissed with an
                        // empty message.
                        data.AreaData(object.getData());
                        callback.dismissLoading("");
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        callback.showMessage(msg);
                        // On failure the message is both shown and passed to dismissLoading.
                        callback.dismissLoading(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
