/*
 * Loads the list of PairHomeDatas entries from ApiUrl.repairHome() and hands it to a HomeDataView.
 * loadHome takes no input and sends an empty parameter set with the post header. Success goes to
 * homeData; failure text and token expiry go to the LoadView.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.PairHomeDatas;
import com.branolin.me.module.repair.view.HomeDataView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class RepairHomePresenter extends ApiRequest<HomeDataView>{
    public RepairHomePresenter(Object tag, LoadView callback, HomeDataView data) {
        super(tag, callback, data);
    }
    public void loadHome() {
        ApiParams params1 = new ApiParams();
        // Only this empty parameter set is attached to the request.
        ApiParams params = new ApiParams();
        // No loading indicator is shown or dismissed anywhere in this call.
        buildRequest()
                .url(ApiUrl.repairHome())
                .params(params)
                .responseType(ResponseArraySet.class, PairHomeDatas.class)
                .headers(new HttpHeader().with("post", "post"))
                .build()
                .execute(new ApiCallback<ResponseArraySet<PairHomeDatas>>() {
                    @Override
                    public void onSuccess(ResponseArraySet<PairHomeDatas> object) {
                        // The parsed list is passed on as received.
                        data.homeData(object.getData());
                    }
                    @Override
                    public void onFailure(String msg, Integer status) {
                        // The status code is not used.
                        callback.showMessage(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }

}
