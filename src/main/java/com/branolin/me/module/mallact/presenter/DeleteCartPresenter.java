/*
 * Deletes cart entries named by one id-list string and passes the server message to
 * payload.deleteCt. The string becomes the idList query parameter, and the reply is read as
 * BaseDatamall. Errors go to client.showMessage, and an expired session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.module.mallact.callback.DeleteCollectCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class DeleteCartPresenter extends ApiRequest<DeleteCollectCallback> {

    public DeleteCartPresenter(Object caller, LoadView loadView, DeleteCollectCallback callback) {

        super(caller, loadView, callback);
    }

    public void deleteCart(String idList) {

        // idList is appended as one string, so the caller decides how several ids are joined into
        // it. No login check is made before the request.
        this.toRequestModel().setUrl(ApiUrl.deletect() + "?idList=" + idList).setDataClass(BaseDatamall.class).build().execute(new ApiCallback<BaseDatamall>() {
            @Override
            public void onSuccess(BaseDatamall baseData) {

                // The outcome is reported through the message text alone.
                payload.deleteCt(baseData.getMessage());
            }

            @Override
            public void onError(String message, Integer type) {

                client.showMessage(message);
            }

            @Override
            public void onSessionExpired() {

                client.tokenInvalid();
            }
        });
    }
}
