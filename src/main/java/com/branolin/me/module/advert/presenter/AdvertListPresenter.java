/*
 * Requests one page of adverts from the advert-list endpoint and passes the returned list to an
 * AdvertListView. The four integers given to loadAdvertList go out as the pageSize, code, pageNo
 * and location parameters, and the response is parsed as a ResponseArray of AdvertInfo. A
 * successful list reaches the view through the inherited data field. Error text and token expiry
 * go to the inherited LoadView callback, and no loading indicator is shown or dismissed.
 */
package com.branolin.me.module.advert.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.AdvertInfo;
import com.branolin.me.module.advert.view.AdvertListView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class AdvertListPresenter extends BaseRequest<AdvertListView> {


    public AdvertListPresenter(Object tag, LoadView callback, AdvertListView advertListView) {
        super(tag, callback, advertListView);
    }

    /**
     * 查询广告信息列表
     */
    public void loadAdvertList(int code, int pageNo, int pageSize, int location) {

        ApiParams params = new ApiParams();
        params.put("pageSize", pageSize);
        params.put("code", code);
        params.put("pageNo", pageNo);
        params.put("location", location);

        buildRequest()
                .url(ApiUrl.advertList())
                .params(params)
                .responseType(ResponseArray.class, AdvertInfo.class)
                .build()
                .execute(new BaseCallback<ResponseArray<AdvertInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<AdvertInfo> advertInfoResponseArray) {
                        // The list is handed over exactly as getData() returns it, with no check
                        // for an empty page.
                        data.resultAdvertList(advertInfoResponseArray.getData());
                    }

                    @Override
                    public void onError(String error, Integer code) {
                        // Only the message reaches the user; the numeric code is dropped.
                        callback.showMessage(error);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }


}
