/*
 * Fetches a single BranTail record by id and hands it to a BranTailView. The request is a plain
 * URL query with no form parameters or headers. Data goes to the view; error text and token expiry
 * go to the LoadView.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.pairmodel.BranTail;
import com.branolin.me.module.repair.view.BranTailView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class BranTailPresenter extends ApiRequest<BranTailView>{
    public BranTailPresenter(Object tag, LoadView callback, BranTailView data) {
        super(tag, callback, data);
    }
    public void loadBranTail(int id) {
        // The id is appended as id=<n>, and ApiUrl.branTail() must end with the separator. For
        // example, id 7 gives a URL ending in id=7.
        buildRequest()
                .url(ApiUrl.branTail()+"id="+id)
                .responseType(ResponseObjectSet.class, BranTail.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<BranTail>>() {

                    // One object is expected, so the wrapper is ResponseObjectSet rather than the
                    // array form.
                    @Override
                    public void onSuccess(ResponseObjectSet<BranTail> object) {
                        data.branTail(object.getData());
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
