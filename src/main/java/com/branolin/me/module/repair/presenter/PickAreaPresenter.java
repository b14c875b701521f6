/*
 * Loads child areas under a parent area for a PickAreaView. It uses the same endpoint and response
 * shape as AreaDataPresenter but delivers through pickArea. A loading indicator is shown before
 * sending and dismissed on success and on failure; token expiry is forwarded without dismissing
 * it.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.AreaInfoDatas;
import com.branolin.me.module.repair.view.PickAreaView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class PickAreaPresenter extends ApiRequest<PickAreaView>{
    public PickAreaPresenter(Object tag, LoadView callback, PickAreaView data) {
        super(tag, callback, data);
    }
    /**
     * areaName is put into the query as parentid without encoding, right after ApiUrl.distData().
     */
    public void loadPickArea(String areaName) {
        callback.showLoading("加载中");
        buildRequest()
                .url(ApiUrl.distData()+"parentid="+areaName)
                .responseType(ResponseArraySet.class, AreaInfoDatas.class)
                .build()
                .execute(new ApiCallback<ResponseArraySet<AreaInfoDatas>>() {

                    @Override
                    public void onSuccess(ResponseArraySet<AreaInfoDatas> object) {
                        // The view is updated before the indicator is cleared with an empty
                        // message.
                        data.pickArea(object.getData());
                        callback.dismissLoading("");
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        // Failure both shows the message and hands it to dismissLoading.
                        callback.showMessage(msg);
                        callback.dismissLoading(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
