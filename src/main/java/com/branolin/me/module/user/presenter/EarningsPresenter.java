/*
 * Requests a user's earnings through the gateway URL and passes the unwrapped EarningInfo to the
 * IncomeInfoCallback. loadEarnings builds the parameters and parses the reply as a ResponseObject
 * wrapping EarningInfo. It routes each outcome to one of two inherited fields: data receives the
 * result, while callback (the LoadView) receives error messages and token expiry.
 */
package com.branolin.me.module.user.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.EarningInfo;
import com.branolin.me.module.user.callback.IncomeInfoCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class EarningsPresenter extends BaseRequest<IncomeInfoCallback> {

    public EarningsPresenter(Object object, LoadView callback, IncomeInfoCallback data) {
        super(object, callback, data);
    }

    /**
     * 加载用户收益信息
     */
    public void loadEarnings(Long userId) {

        // The same gateway URL also serves the rank search in UserLevelPresenter. The "method" and
        // "version" entries are what set this call apart.
        ApiParams params = new ApiParams();
        params.put("method", "user.wallet.earnings");
        params.put("version", "1.0.2");
        params.put("userId", userId);


        buildRequest().url(ApiUrl.gateway())
                .params(params)
                .wrappedResponseType(ResponseObject.class, EarningInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<EarningInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<EarningInfo> object) {
                        // Only the payload from getData() is forwarded; the ResponseObject wrapper
                        // is dropped and nothing is checked for null first.
                        data.resultIncomeInfo(object.getData());
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        callback.showMessage(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
