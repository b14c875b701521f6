/*
 * Fetches the details of one withdrawal record by its id from the dedicated ApiUrl.withdrawDetail
 * endpoint. queryWithdrawDetail shows the loading view and sends only the id. It dismisses the
 * loading view either before delivering the parsed WithdrawRecordDetail or with the error message.
 */
package com.branolin.me.module.wallet.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.WithdrawRecordDetail;
import com.branolin.me.module.wallet.callback.WithdrawRecordDetailCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class WithdrawDetailPresenter extends BaseRequest<WithdrawRecordDetailCallback> {
    public WithdrawDetailPresenter(Object tag, LoadView callback, WithdrawRecordDetailCallback data) {
        super(tag, callback, data);
    }


    public void queryWithdrawDetail(Long extractId) {
        callback.showLoading(null);

        ApiParams params = new ApiParams();
        // The record id is the only parameter, with no user id, method name or version.
        params.put("id", extractId);
        buildRequest().url(ApiUrl.withdrawDetail())
                .params(params)
                .wrappedResponseClass(ResponseObject.class, WithdrawRecordDetail.class)
                .build().enqueue(new BaseCallback<ResponseObject<WithdrawRecordDetail>>() {
            @Override
            public void onSuccess(ResponseObject<WithdrawRecordDetail> object) {
                callback.dismissLoading(null);
                // The unwrapped detail object goes to the callback after loading is dismissed.
                data.resultWithdrawRecordDetail(object.getData());
            }

            @Override
            public void onError(String message, Integer code) {
                callback.dismissLoading(message);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }
}
