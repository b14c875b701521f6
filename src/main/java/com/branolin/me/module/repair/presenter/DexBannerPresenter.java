/*
 * Loads banner entries from ApiUrl.repairBannerHome() and passes them to a DexBannerView. The
 * request has the same shape as the car list call: empty parameters, the post header, and an array
 * response, here of DexBannerDatas. Errors and token expiry go to the LoadView.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.DexBannerDatas;
import com.branolin.me.module.repair.view.DexBannerView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class DexBannerPresenter extends ApiRequest<DexBannerView>{
    public DexBannerPresenter(Object tag, LoadView callback, DexBannerView data) {
        super(tag, callback, data);
    }
    public void loadBanners() {
        ApiParams params1 = new ApiParams();
        // Only params is attached to the request.
        ApiParams params = new ApiParams();
        // No loading indicator is shown, so the view stays unchanged until onSuccess runs.
        buildRequest()
                .url(ApiUrl.repairBannerHome())
                .params(params)
                .responseType(ResponseArraySet.class, DexBannerDatas.class)
                .headers(new HttpHeader().with("post", "post"))
                .build()
                .execute(new ApiCallback<ResponseArraySet<DexBannerDatas>>() {
                    @Override
                    public void onSuccess(ResponseArraySet<DexBannerDatas> object) {
                        // The list goes to dexBannerData unchanged.
                        data.dexBannerData(object.getData());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        // The status code is ignored; only the message text is shown.
                        callback.showMessage(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
