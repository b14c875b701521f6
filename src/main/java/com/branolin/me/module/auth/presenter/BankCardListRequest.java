/*
 * Fetches the user's bound bank cards through the shared gateway endpoint and passes the parsed
 * card list to the BankCardListCallback, reporting failures through the LoadView.
 */
package com.branolin.me.module.auth.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.BankCardInfo;
import com.branolin.me.module.auth.callback.BankCardListCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 描述：查询绑定的银行卡列表
 */
public class BankCardListRequest extends BaseRequest<BankCardListCallback> {
    public BankCardListRequest(Object tag, LoadView callback, BankCardListCallback data) {
        super(tag, callback, data);
    }

    /**
     * No loading indicator is shown for this query. The gateway URL is shared, so the "method" and
     * "version" parameters must travel with userId and cardType for the call to be dispatched.
     */
    public void queryBankCardList(Long userId, Integer cardType) {
        ApiParams params = new ApiParams();
        params.put("method", "user.bankcard.list");
        params.put("userId", userId);
        params.put("cardType", cardType);
        params.put("version", "1.0.2");
        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .responseType(ResponseArray.class, BankCardInfo.class)
                .build()
                .execute(new BaseCallback<ResponseArray<BankCardInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<BankCardInfo> response) {
                        // The list from getData goes straight to resutlBankCardList. On error only
                        // a message is shown and the data callback is not invoked.
                        data.resutlBankCardList(response.getData());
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
