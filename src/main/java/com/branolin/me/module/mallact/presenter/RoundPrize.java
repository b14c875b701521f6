/*
 * Sends a request with an empty parameter set and a "post" header to the prize endpoint, then
 * passes the parsed PrizeIfDatas to PrizeCallback.prizeIfData. No user id is attached here.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.PrizeIfDatas;
import com.branolin.me.module.mallact.callback.PrizeCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：判断抽取中奖
 */

public class RoundPrize extends ApiRequest<PrizeCallback> {
    public RoundPrize(Object tag, LoadView client, PrizeCallback payload) {
        super(tag, client, payload);
    }
    /**
     * Each call sends a new request, and the result of one call is not stored on this object.
     */
    public void drawPrize(){
        ApiParams params = new ApiParams();
        toRequestModel().url(ApiUrl.roundprize())
                .header(new HttpHeader().with("post","post"))
                .params(params).clazz(ResponseObjectSet.class, PrizeIfDatas.class).build()
                .execute(new ApiCallback<ResponseObjectSet<PrizeIfDatas>>() {
                    @Override
                    public void onSuccess(ResponseObjectSet<PrizeIfDatas> model) {
                      // The data object is passed on as parsed from the ResponseObjectSet.
                      payload.prizeIfData(model.getData());
                    }

                    @Override
                    public void onError(String msg, Integer errorCode) {
                        // On failure only the message is shown, and the payload is not called.
                        client.showMessage(msg);
                    }

                    @Override
                    public void onSessionExpired() {
                        client.tokenInvalid();
                    }
                });

    }
}
