/*
 * Queries how much of a user's balance can be withdrawn for a given balance type, through the
 * gateway method user.balance.query. queryWithdrawBalance shows the loading view and sends the
 * request. The loading view is dismissed on success before the parsed WithdrawBalanceInfo goes to
 * the callback, and on error it is dismissed with the server message.
 */
package com.branolin.me.module.wallet.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.WithdrawBalanceInfo;
import com.branolin.me.module.wallet.callback.WithdrawBalanceCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class WithdrawBalancePresenter extends BaseRequest<WithdrawBalanceCallback> {
    public WithdrawBalancePresenter(Object tag, LoadView callback, WithdrawBalanceCallback data) {
        super(tag, callback, data);
    }

    public void queryWithdrawBalance(Long userId, Integer balanceType) {
        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("method", "user.balance.query");
        params.put("version", "1.0.2");
        // balanceType picks which balance is queried, the same parameter applyWithdraw sends when
        // a withdrawal is submitted.
        params.put("balanceType", balanceType);
        params.put("userId", userId);

        buildRequest().url(ApiUrl.gateway())
                .params(params)
                .wrappedResponseClass(ResponseObject.class, WithdrawBalanceInfo.class)
                .build().enqueue(new BaseCallback<ResponseObject<WithdrawBalanceInfo>>() {
            @Override
            public void onSuccess(ResponseObject<WithdrawBalanceInfo> object) {
                callback.dismissLoading(null);
                data.resultWithdrawBalanceInfo(object.getData());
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
