/*
 * Asks the server for a money figure tied to a user's area and a consignee's area, and passes the
 * DistMoneyData result to a RunDataView. All three inputs travel in the URL query. There are no
 * form parameters, headers or loading indicator.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.pairmodel.DistMoneyData;
import com.branolin.me.module.repair.view.RunDataView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class DistMoneyPresenter extends ApiRequest<RunDataView>{
    public DistMoneyPresenter(Object tag, LoadView callback, RunDataView data) {
        super(tag, callback, data);
    }
    /**
     * Id is a boxed Long, so a null Id is concatenated as the text null rather than throwing. The
     * two ints always render as numbers.
     */
    public void loadDistMoney(Long Id, int areaId, int areaId2) {
        // For Id 5, areaId 10 and areaId2 20, the text appended right after ApiUrl.runDistMoney()
        // is userid=5&userareaid=10&consigneeareaid=20.
        buildRequest()
                .url(ApiUrl.runDistMoney()+"userid="+Id+"&userareaid="+areaId+"&consigneeareaid="+areaId2)
                .responseType(ResponseObjectSet.class, DistMoneyData.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<DistMoneyData>>() {

                    @Override
                    public void onSuccess(ResponseObjectSet<DistMoneyData> object) {
                        // The result object is delivered to runData.
                        data.runData(object.getData());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        callback.showMessage(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
