/*
 * Sets one bound debit card as the user's default and reports success to the
 * SetDebitCardDefaultCallback.
 */
package com.branolin.me.module.auth.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.auth.callback.SetDebitCardDefaultCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 描述：设置默认的借记卡
 */
public class SetDefaultDebitCardRequest extends BaseRequest<SetDebitCardDefaultCallback> {
    public SetDefaultDebitCardRequest(Object tag, LoadView callback, SetDebitCardDefaultCallback data) {
        super(tag, callback, data);
    }

    /**
     * Loading starts with null text before the request is built. bundCardId is sent as given, with
     * no check on either id.
     */
    public void setDefaultDebitCard(Long userId, Long bundCardId) {
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("bundCardId", bundCardId);
        buildRequest()
                .url(ApiUrl.setDefaultDebitCard())
                .params(params)
                .responseType(BaseData.class)
                .build()
                .execute(new BaseCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData response) {
                        // The success path only notifies the data callback and does not call
                        // dismissLoading here. Only the error path dismisses loading, passing the
                        // server message.
                        data.onSetDebitCardDefaultSuccess();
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
