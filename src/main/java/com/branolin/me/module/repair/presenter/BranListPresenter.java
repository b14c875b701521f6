/*
 * Loads the list of BranLists entries for one business id and passes it to a BranListView.
 * Failures show the server message, and token expiry goes to the LoadView. No loading indicator is
 * shown for this request.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.BranLists;
import com.branolin.me.module.repair.view.BranListView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class BranListPresenter extends ApiRequest<BranListView>{
    public BranListPresenter(Object tag, LoadView callback, BranListView data) {
        super(tag, callback, data);
    }

    public void loadBranList(int id) {
        // The id is concatenated into the query as businessid, so ApiUrl.branList() has to supply
        // the leading separator.
        buildRequest()
                .url(ApiUrl.branList()+"businessid="+id)
                .responseType(ResponseArraySet.class, BranLists.class)
                .build()
                .execute(new ApiCallback<ResponseArraySet<BranLists>>() {

                    @Override
                    public void onSuccess(ResponseArraySet<BranLists> object) {
                        // The parsed array from the ResponseArraySet wrapper goes straight to the
                        // view.
                        data.branList(object.getData());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        callback.showMessage(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
