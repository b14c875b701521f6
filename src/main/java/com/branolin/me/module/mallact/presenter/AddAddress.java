/*
 * Sends a new delivery address for the logged-in user to the address endpoint and passes the
 * server's message text to AddressCallback.addressData. The request is built through
 * toRequestModel from ApiRequest with a "post" header, and the response is parsed as BaseDatamall.
 * Errors go to the LoadView client as a message, and an expired session goes to
 * client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.module.mallact.callback.AddressCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：新增地址
 */

public class AddAddress extends ApiRequest<AddressCallback> {
    public AddAddress(Object tag, LoadView client, AddressCallback payload) {
        super(tag, client, payload);
    }

    public void addAddress(String receivername,String meeto,String provinceId,String cityId,String areaId,
                           boolean IsDefault,String addressDetail){
        // Login is checked before any parameter is built, so without login info nothing is sent
        // and no callback fires; getLoginInfoOrRedirect is called again below to read the id.
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        ApiParams params = new ApiParams();
        params.put("userid",""+App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("receivername",receivername);
        params.put("mobileNo",meeto);
        params.put("provinceId",provinceId);
        params.put("cityId",cityId);
        params.put("areaId",areaId);
        // The boolean is sent as text, so true becomes "true".
        params.put("IsDefault",""+IsDefault);
        // Concatenating with "" turns a null addressDetail into the text "null".
        params.put("addressDetail",""+addressDetail);
        toRequestModel().url(ApiUrl.addRess()).params(params).clazz(BaseDatamall.class)
                .header(new HttpHeader().with("post","post")).build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall model) {
                        payload.addressData(model.getMessage());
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
