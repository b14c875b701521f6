/*
 * Loads the discovery list with no parameters and passes the parsed list to discList on the
 * inherited data field. Server errors go to showMessage and token expiry goes to tokenInvalid,
 * both on the inherited callback field.
 */
package com.branolin.me.module.news.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.news.DiscListData;
import com.branolin.me.module.news.callback.DiscListCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class DiscListPresenter extends BaseRequest<DiscListCallback> {
    public DiscListPresenter(Object label, LoadView load, DiscListCallback callback) {
        super(label, load, callback);
    }

    public void loadDiscList(){
        // The params object is empty but is still attached to the request.
        ApiParams params = new ApiParams();
        buildRequest()
                .url(ApiUrl.discNewList())
                .params(params)
                .responseType(ResponseArray.class,DiscListData.class)
                .build()
                .execute(new BaseCallback<ResponseArray<DiscListData>>() {
                    @Override
                    public void onSuccess(ResponseArray<DiscListData> object) {
                        data.discList(object.getData());
                    }


                    @Override
                    public void onError(String message, Integer code) {
                        callback.showMessage(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
