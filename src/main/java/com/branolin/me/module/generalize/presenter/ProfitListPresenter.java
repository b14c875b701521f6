/*
 * Fetches one page of referee profit entries through the gateway, using a method and version pair,
 * and passes the list to ProfitListView. The user id, level, optional name filter and page number
 * come from the caller; the page size is fixed at 15. There is no loading indicator. Errors become
 * a LoadView message, and token expiry goes to tokenInvalid.
 */
package com.branolin.me.module.generalize.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.ProfitInfo;
import com.branolin.me.module.generalize.view.ProfitListView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ProfitListPresenter extends BaseRequest<ProfitListView> {
    public ProfitListPresenter(Object tag, LoadView callback, ProfitListView data) {
        super(tag, callback, data);
    }

    /**
     * levelName is sent under the key "userName", and level is sent as a string unchanged.
     */
    public void loadProfitList(Long userId,String levelName,String level,int pageNo){
        ApiParams params=new ApiParams();
        params.put("method","share.refferee.list");
        params.put("version","1.0.2");
        params.put("userId",userId);
        // An empty name is sent as null, the same as a missing one. For example, "" and null both
        // give userName=null, while "abc" is sent as "abc".
        params.put("userName", TextUtils.isEmpty(levelName)?null:levelName);
        params.put("level",level);
        params.put("pageNo", pageNo);
        // Same fixed page size as the record list; it is not adjustable by the caller.
        params.put("pageSize", 15);
        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .parseType(ResponseArray.class, ProfitInfo.class)
                .build()
                .execute(new BaseCallback<ResponseArray<ProfitInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<ProfitInfo> generalizeListInfoResponseArray) {
                        data.resultProfitList(generalizeListInfoResponseArray.getData());
                    }

                    @Override
                    public void onError(String message, Integer errorCode) {
                        callback.showMessage(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });

    }
}
