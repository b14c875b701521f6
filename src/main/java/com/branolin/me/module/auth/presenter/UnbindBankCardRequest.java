/*
 * Unbinds one of the user's bank cards through the shared gateway endpoint and notifies the
 * UnBindBankCardCallback on success.
 */
package com.branolin.me.module.auth.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.auth.callback.UnBindBankCardCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 描述：解绑银行卡
 */
public class UnbindBankCardRequest extends BaseRequest<UnBindBankCardCallback> {
    public UnbindBankCardRequest(Object tag, LoadView callback, UnBindBankCardCallback data) {
        super(tag, callback, data);
    }

    /**
     * Loading starts before the request. Because the gateway URL is shared, the "method" and
     * "version" values select the unbind operation, alongside cardType and bundId.
     */
    public void unbindBankCard(Long userId, Integer cardType, Long bundId) {
        callback.showLoading("正在解绑");
        ApiParams params = new ApiParams();
        params.put("method", "user.bankcard.unbund");
        params.put("version", "1.0.2");
        params.put("userId", userId);
        params.put("cardType", cardType);
        params.put("bundId", bundId);
        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .responseType(BaseData.class)
                .build()
                .execute(new BaseCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData response) {
                        // Success only notifies the data callback, with no dismissLoading call
                        // here. The error path dismisses loading with the server message instead.
                        data.onUnBindBankCardSuccess();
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
