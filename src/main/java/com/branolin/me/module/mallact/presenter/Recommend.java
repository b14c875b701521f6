/*
 * Loads a list of RecommendDatas, sending number as a query value, then passes the list to
 * RecommendCallback.RendData. No login info is read, and no header is set.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.RecommendDatas;
import com.branolin.me.module.mallact.callback.RecommendCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：好的推荐
 */

public class Recommend extends ApiRequest<RecommendCallback> {
    public Recommend(Object tag, LoadView client, RecommendCallback payload) {
        super(tag, client, payload);
    }

    public void loadRecommend(int number){
        // number is written straight into the query, so 10 gives "?number=10"; zero or negative
        // values are sent unchanged.
        toRequestModel().url(ApiUrl.recommdList()+"?number="+number).clazz(ResponseArraySet.class,
                RecommendDatas.class).build().execute(new ApiCallback<ResponseArraySet<RecommendDatas>>() {
            @Override
            public void onSuccess(ResponseArraySet<RecommendDatas> model) {
                payload.RendData(model.getData());
            }

            @Override
            public void onError(String msg, Integer errorCode) {
                // On failure the message is shown, and RendData is not called.
                client.showMessage(msg);
            }

            @Override
            public void onSessionExpired() {
               client.tokenInvalid();
            }
        });
    }


}
