/*
 * Fetches the repair union list for one user and passes it to a UnionsDataView. loadUnions() sends
 * userId both in the query string and in the request params and parses the reply as a
 * ResponseArray of UnionsData. Success hands result.getData() to the inherited data receiver;
 * errors go to callback.showMessage() and an invalid token goes to callback.tokenInvalid().
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.pairmodel.UnionsData;
import com.branolin.me.module.repair.view.UnionsDataView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 维修联盟presenter
 */
public class UnionPresenter extends BaseRequest<UnionsDataView> {

    public UnionPresenter(Object tag, LoadView client, UnionsDataView payload) {
        super(tag, client, payload);
    }

    /**
     * The Long id is concatenated into the URL as text, so it shows up there exactly as the param
     * value does.
     */
    public void loadUnions(final Long userid) {
        ApiParams params = new ApiParams();
        params.put("userId", userid);

        buildRequest()
                .setUrl(ApiUrl.unionList()+ "?userId=" +userid)
                .setParams(params)
                .setDataClasses(ResponseArray.class,UnionsData.class)
                .build()
               .execute(new BaseCallback<ResponseArray<UnionsData>>() {

                   @Override
                   public void onSuccess(ResponseArray<UnionsData> result) {
                       data.unionsData(result.getData());
                   }

                   @Override
                   public void onError(String msg, Integer code) {
                       callback.showMessage(msg);
                   }

                   @Override
                   public void onTokenInvalid() {
                       callback.tokenInvalid();
                   }
               });
    }
}
