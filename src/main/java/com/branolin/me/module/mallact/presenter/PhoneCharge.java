/*
 * Submits a phone top-up with a caller-supplied user id, phone, type, area and amount, then passes
 * only the order number from the returned EasDatas to EasCallback.EasData. The user id is a
 * parameter rather than read from login info, so no login check is made here.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.EasDatas;
import com.branolin.me.module.mallact.callback.EasCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：话费充值
 */

public class PhoneCharge extends ApiRequest<EasCallback> {
    public PhoneCharge(Object tag, LoadView client, EasCallback payload) {
        super(tag, client, payload);
    }
    public void charge(String userid,String phone,String type,String area,String amout){
       ApiParams params = new ApiParams();
        // The caller's userid text is sent unchanged.
        params.put("userid",userid);
        params.put("phone",phone);
        params.put("type",type);
        params.put("area",area);
        // The amount parameter amout is sent under the key "amont".
        params.put("amont",amout);
        toRequestModel().url(ApiUrl.phonecharge())
                .header(new HttpHeader().with("post","post"))
                .params(params)
                .clazz(ResponseObjectSet.class,EasDatas.class)
                .build().execute(new ApiCallback<ResponseObjectSet<EasDatas>>() {
            @Override
            public void onSuccess(ResponseObjectSet<EasDatas> model) {
                // Only the order number string from the data reaches the payload; the rest of
                // EasDatas and the message are not passed on.
                payload.EasData(model.getData().getOrderNo());
            }

            @Override
            public void onError(String msg, Integer errorCode) {
                client.showMessage(msg);
            }

            @Override
            public void onSessionExpired() {
                client.tokenInvalid();
            }
        });
    }
}
