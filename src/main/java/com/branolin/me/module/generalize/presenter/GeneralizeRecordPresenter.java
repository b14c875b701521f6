/*
 * Fetches one page of promotion records for a user and passes the list to GeneralizeRecordView.
 * The caller chooses pageNo, and the page size is fixed here. There is no loading indicator.
 * Errors arrive as a LoadView message, and token expiry goes to tokenInvalid.
 */
package com.branolin.me.module.generalize.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.GeneralizeRecordInfo;
import com.branolin.me.module.generalize.view.GeneralizeRecordView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class GeneralizeRecordPresenter extends BaseRequest<GeneralizeRecordView> {
    public GeneralizeRecordPresenter(Object tag, LoadView callback, GeneralizeRecordView data) {
        super(tag, callback, data);
    }

    public void loadRecordList (Long userId,int pageNo){
        ApiParams params=new ApiParams();
        params.put("userId",userId);
        params.put("pageNo", pageNo);
        // The page size is hard-coded at 15 and is not a parameter, so any caller working out
        // offsets or page counts must assume 15.
        params.put("pageSize", 15);
        buildRequest()
                .url(ApiUrl.generalizeRecord())
                .params(params)
                .parseType(ResponseArray.class, GeneralizeRecordInfo.class)
                .build()
                .execute(new BaseCallback<ResponseArray<GeneralizeRecordInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<GeneralizeRecordInfo> generalizeRecordInfoResponseArray) {
                        // The response list is handed over as is; the view decides whether to
                        // append or replace it according to the page it asked for.
                        data.resultGeneralizeRecordList(generalizeRecordInfoResponseArray.getData());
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
