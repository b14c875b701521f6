/*
 * Fetches the list of notice entries and delivers it to a NoticedView. loadNoticed sends an empty
 * parameter set with the post header and expects an array of NoticedDatas. Failures show the
 * server message, and token expiry is forwarded to the LoadView.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.NoticedDatas;
import com.branolin.me.module.repair.view.NoticedView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class NoticedPresenter extends ApiRequest<NoticedView>{
    public NoticedPresenter(Object tag, LoadView callback, NoticedView data) {
        super(tag, callback, data);
    }
    public void loadNoticed() {
        // The empty parameter set is passed to params() unchanged.
        ApiParams params=new ApiParams();
        // No loading indicator wraps this call.
        buildRequest()
                .url(ApiUrl.noticedInfo())
                .params(params)
                .responseType(ResponseArraySet.class, NoticedDatas.class)
                .headers(new HttpHeader().with("post", "post"))
                .build()
                .execute(new ApiCallback<ResponseArraySet<NoticedDatas>>() {
                    @Override
                    public void onSuccess(ResponseArraySet<NoticedDatas> object) {
                        // The list is forwarded whole to noticedData.
                        data.noticedData(object.getData());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        // The status argument is not used.
                        callback.showMessage(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }

}
