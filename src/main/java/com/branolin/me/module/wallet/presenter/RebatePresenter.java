/*
 * Loads one page of a user's return-commission records through the gateway method
 * wallet.rebate.query. queryRebates sends the request without a loading view and forwards the
 * parsed list to the list callback. An error shows its message, and an expired token is passed to
 * the LoadView.
 */
package com.branolin.me.module.wallet.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.ReturnCommissionInfo;
import com.branolin.me.module.wallet.callback.ReturnCommissionListCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class RebatePresenter extends BaseRequest<ReturnCommissionListCallback> {
    public RebatePresenter(Object tag, LoadView callback, ReturnCommissionListCallback data) {
        super(tag, callback, data);
    }

    /**
     * 分页查询返现佣金
     *
     * @param pageNo 分页索引
     */
    public void queryRebates(Long userId, Integer pageNo) {
        ApiParams params = new ApiParams();
        params.put("method", "wallet.rebate.query");
        params.put("version", "1.0.2");
        // Each page holds at most 15 records, the same fixed size the product profit query uses.
        params.put("pageSize", 15);
        params.put("userId", userId);
        params.put("pageNo", pageNo);

        buildRequest().url(ApiUrl.gateway())
                .params(params)
                .wrappedResponseClass(ResponseArray.class, ReturnCommissionInfo.class)
                .build().enqueue(new BaseCallback<ResponseArray<ReturnCommissionInfo>>() {
            @Override
            public void onSuccess(ResponseArray<ReturnCommissionInfo> array) {
                data.resultReturnCommissionList(array.getData());
            }

            @Override
            public void onError(String message, Integer code) {
                // Because showLoading is never called here, a failure only shows a message and
                // there is nothing to dismiss.
                callback.showMessage(message);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }

}
