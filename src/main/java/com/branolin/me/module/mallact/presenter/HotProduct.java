/*
 * Fetches a list of HotMdDatas and passes it to HotMendCallback.HotmendData. The request carries
 * an empty ApiParams and a "post" header, and no login info is read. The response is parsed as a
 * ResponseArraySet whose element type is HotMdDatas.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.HotMdDatas;
import com.branolin.me.module.mallact.callback.HotMendCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class HotProduct extends ApiRequest<HotMendCallback> {
    public HotProduct(Object tag, LoadView client, HotMendCallback payload) {
        super(tag, client, payload);
    }

    /**
     * An empty ApiParams is still attached, so no user id or filter is sent.
     */
    public void load(){
        ApiParams params = new ApiParams();
        // The second clazz argument sets the element type, and it has to agree with the
        // ApiCallback generic type used below.
        toRequestModel().url(ApiUrl.InhotProduct()).params(params).clazz(ResponseArraySet.class,HotMdDatas.class)
                .header(new HttpHeader().with("post","post")).build()
                .execute(new ApiCallback<ResponseArraySet<HotMdDatas>>() {
                    @Override
                    public void onSuccess(ResponseArraySet<HotMdDatas> model) {
                        payload.HotmendData(model.getData());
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
