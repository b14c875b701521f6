/*
 * Lists one page of a user's withdrawal records from ApiUrl.withdrawRecord, with optional date and
 * status filters. queryWithdrawRecords builds the parameters, leaving out each filter that has no
 * value. It sends the request without a loading view and forwards the parsed list to the callback.
 * An error shows a message, and an expired token goes to the LoadView.
 */
package com.branolin.me.module.wallet.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.WithdrawRecord;
import com.branolin.me.module.wallet.callback.WithdrawRecordListCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class WithdrawRecordPresenter extends BaseRequest<WithdrawRecordListCallback> {
    public WithdrawRecordPresenter(Object tag, LoadView callback, WithdrawRecordListCallback data) {
        super(tag, callback, data);
    }


    /**
     * pageNo is a primitive int, so unlike the Integer pages elsewhere it can never be null.
     */
    public void queryWithdrawRecords(Long userId, int pageNo, String startDate, String endDate, Integer status) {
        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", 15);

        // Date filters are added only when non-empty, so a null or "" date sends no key at all
        // rather than an empty value.
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }

        if (!TextUtils.isEmpty(endDate)) {
            params.put("endDate", endDate);
        }

        // A null status leaves out the filter, so every status is listed unless the server applies
        // its own default.
        if (status != null) {
            params.put("status", status);
        }

        buildRequest().url(ApiUrl.withdrawRecord())
                .params(params)
                .wrappedResponseClass(ResponseArray.class, WithdrawRecord.class)
                .build().enqueue(new BaseCallback<ResponseArray<WithdrawRecord>>() {
            @Override
            public void onSuccess(ResponseArray<WithdrawRecord> array) {
                data.resultWithdrawRecordList(array.getData());
            }

            @Override
            public void onError(String message, Integer code) {
                // With no loading view shown, an error just displays the message.
                callback.showMessage(message);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }
}
