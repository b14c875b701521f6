/*
 * Requests one page of custom adverts from the custom advert-list endpoint and delivers them to
 * the same AdvertListView interface that AdvertListPresenter feeds. The parameters, response
 * parsing and callback routing match that presenter; only the URL differs. A successful
 * ResponseArray's list goes to the view through the inherited data field. Error messages and token
 * expiry go to the LoadView callback, and no loading indicator is touched.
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

public class CustomAdvertListPresenter extends BaseRequest<AdvertListView> {


    public CustomAdvertListPresenter(Object tag, LoadView callback, AdvertListView advertListView) {
        super(tag, callback, advertListView);
    }

    /**
     * 查询自定义广告信息列表
     */
    public void loadCustomAdvertList(int code, int pageNo, int pageSize, int location) {

        ApiParams params = new ApiParams();
        params.put("pageSize", pageSize);
        params.put("code", code);
        params.put("pageNo", pageNo);
        params.put("location", location);

        buildRequest()
                .url(ApiUrl.customAdvertList())
                .params(params)
                .responseType(ResponseArray.class, AdvertInfo.class)
                .build()
                .execute(new BaseCallback<ResponseArray<AdvertInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<AdvertInfo> advertInfoResponseArray) {
                        // The view receives whatever getData() returns, with no check for an empty
                        // page.
                        data.resultAdvertList(advertInfoResponseArray.getData());
                    }

                    @Override
                    public void onError(String error, Integer code) {
                        // Only the message is shown; the numeric error code is ignored.
                        callback.showMessage(error);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }


}
