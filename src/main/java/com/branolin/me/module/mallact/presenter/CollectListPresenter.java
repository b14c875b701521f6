/*
 * Loads one page of the signed-in user's collect list and passes it to payload.ctListData. The
 * user id and the page number are both placed in the URL. The reply is read as a ResponseArraySet
 * of CollectListDatas. Errors go to client.showMessage, and an expired session calls
 * client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.CollectListDatas;
import com.branolin.me.module.mallact.callback.CollectListCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class CollectListPresenter extends ApiRequest<CollectListCallback> {

    public CollectListPresenter(Object caller, LoadView loadView, CollectListCallback callback) {

        super(caller, loadView, callback);
    }

    public void loadCollectList(int mPage) {

        // mPage is sent unchanged as pageindex, so user 15 and page 2 give ?userid=15&pageindex=2.
        // The user id comes from getLoginInfoOrRedirect, called inline.
        this.toRequestModel().setUrl(ApiUrl.collectlist() + "?userid=" + App.getInstance().getLoginInfoOrRedirect().getId() + "&pageindex=" + mPage).setDataClasses(ResponseArraySet.class, CollectListDatas.class).build().execute(new ApiCallback<ResponseArraySet<CollectListDatas>>() {
            @Override
            public void onSuccess(ResponseArraySet<CollectListDatas> baseData) {

                payload.ctListData(baseData.getData());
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
