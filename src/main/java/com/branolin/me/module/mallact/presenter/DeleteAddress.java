/*
 * Deletes one saved address for the logged-in user by putting userid and the address id in the
 * query string, then reports the server's message to DeleteRessCallback.deleteress. Without login
 * info the method returns without sending anything.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.module.mallact.callback.DeleteRessCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：删除地址
 */

public class DeleteAddress extends ApiRequest<DeleteRessCallback> {

    public DeleteAddress(Object tag, LoadView client, DeleteRessCallback payload) {
        super(tag, client, payload);
    }

    public void delete(int id){
        if (App.getInstance().getLoginInfoOrRedirect()!=null){
            // For userid 7 and id 3, the URL ends with "?userid=7&id=3". The id is sent as given,
            // including 0 or negative values.
            toRequestModel().url(ApiUrl.deleteress()+"?userid="+
                    App.getInstance().getLoginInfoOrRedirect().getId()
                    +"&id="+id).clazz(BaseDatamall.class)
                    .build()
                    .execute(new ApiCallback<BaseDatamall>() {
                        @Override
                        public void onSuccess(BaseDatamall model) {
                            // Only the message reaches the payload, and nothing local is changed
                            // here.
                            payload.deleteress(model.getMessage());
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

}
