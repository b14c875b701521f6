/*
 * Fetches a BtnLantDatas list with an empty parameter set and a "post" header, then passes it to
 * LanternCallback.LanternData. No user id is sent, so the request does not depend on login info.
 * Errors and expired sessions go to the LoadView client.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.BtnLantDatas;
import com.branolin.me.module.mallact.callback.LanternCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：按钮切换图片
 */

public class LanternList extends ApiRequest<LanternCallback>{
    public LanternList(Object tag, LoadView client, LanternCallback payload) {
        super(tag, client, payload);
    }
    /**
     * Each call sends a fresh request, because nothing is stored on this object between calls.
     */
    public void load(){
        ApiParams params = new ApiParams();
        // clazz names the wrapper and element types for parsing, and they must agree with the
        // ApiCallback type below.
        toRequestModel().url(ApiUrl.btnimgeList()).params(params).clazz(ResponseArraySet.class,BtnLantDatas.class)
                .header(new HttpHeader().with("post","post")).build()
                .execute(new ApiCallback<ResponseArraySet<BtnLantDatas>>() {
                    @Override
                    public void onSuccess(ResponseArraySet<BtnLantDatas> model) {
                        payload.LanternData(model.getData());
                    }

                    @Override
                    public void onError(String msg, Integer errorCode) {
                        // On failure only the message is shown, and LanternData is not called.
                        client.showMessage(msg);
                    }

                    @Override
                    public void onSessionExpired() {
                        client.tokenInvalid();
                    }
                });
    }
}
