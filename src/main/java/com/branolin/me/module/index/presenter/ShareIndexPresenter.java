/*
 * Requests the share index list for a user through the gateway and hands the image-text items to a
 * ShareIndexView. Errors and invalid tokens go to the LoadView.
 */
package com.branolin.me.module.index.presenter;

import android.util.Log;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.ImageTextInfo;
import com.branolin.me.module.index.view.ShareIndexView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ShareIndexPresenter extends BaseRequest<ShareIndexView> {


    public ShareIndexPresenter(Object tag, LoadView callback, ShareIndexView data) {
        super(tag, callback, data);
    }


    public void loadShareIndex(Long userId) {
        // The gateway picks the operation from method and version, so only these parameters
        // distinguish this call from other gateway requests.
        ApiParams apiParams = new ApiParams();
        apiParams.put("method", "share.index.list");
        apiParams.put("version", "1.0.2");
        apiParams.put("userId", userId);


        this.<ResponseArray<ImageTextInfo>>buildRequest().url(ApiUrl.gateway()).params(apiParams).responseType(ResponseArray.class, ImageTextInfo.class)
                .build().execute(new BaseCallback<ResponseArray<ImageTextInfo>>() {
            @Override
            public void onSuccess(ResponseArray<ImageTextInfo> response) {
                Log.i("ghhg7777h",response.getData().toString());
                // Only the list from the response envelope reaches the view.
                data.resultShareIndexData(response.getData());
            }

            @Override
            public void onError(String msg, Integer errorCode) {
                // Failure text goes to the LoadView, not to the ShareIndexView.
                callback.showMessage(msg);
            }

            @Override
            public void onTokenInvalid() {
                // An invalid token is routed to the LoadView's tokenInvalid rather than to
                // showMessage.
                callback.tokenInvalid();
            }
        });

    }

}
