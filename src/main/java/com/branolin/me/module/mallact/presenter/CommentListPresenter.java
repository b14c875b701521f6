/*
 * Loads the comments for one product and passes them to payload.CommendData. The product id
 * becomes the proid query parameter. The reply is read as a ResponseObjectSet over CommentDatas.
 * Errors go to client.showMessage, and an expired session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.CommentDatas;
import com.branolin.me.module.mallact.callback.CommentCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class CommentListPresenter extends ApiRequest<CommentCallback> {

    public CommentListPresenter(Object caller, LoadView loadView, CommentCallback callback) {

        super(caller, loadView, callback);
    }

    public void loadComments(int proId) {

        // No login check is made here. For proId 9 the URL ends in ?proid=9, with the key written
        // in lower case.
        this.toRequestModel().setUrl(ApiUrl.commendInfo() + "?proid=" + proId).setDataClasses(ResponseObjectSet.class, CommentDatas.class).build().execute(new ApiCallback<ResponseObjectSet<CommentDatas>>() {
            @Override
            public void onSuccess(ResponseObjectSet<CommentDatas> baseData) {

                // The unwrapped data object is forwarded as is.
                payload.CommendData(baseData.getData());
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
