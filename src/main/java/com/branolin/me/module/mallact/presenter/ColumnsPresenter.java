/*
 * Loads the column list and hands it to payload.columns. The request is built with an empty
 * ApiParams and the "post" header pair. The reply is read as a ResponseArraySet of ColumnsDatas,
 * and only its data is forwarded. Errors are shown through client.showMessage, and an expired
 * session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.ColumnsDatas;
import com.branolin.me.module.mallact.callback.ColumnsCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class ColumnsPresenter extends ApiRequest<ColumnsCallback> {

    public ColumnsPresenter(Object caller, LoadView loadView, ColumnsCallback callback) {

        super(caller, loadView, callback);
    }

    public void loadColumns() {

        // No entries are put into this object, yet it is still attached through setParams below.
        ApiParams columparams = new ApiParams();

        // The header has key and value both "post", the same pair the other ApiRequest presenters
        // here attach when they set ApiParams.
        this.toRequestModel().setUrl(ApiUrl.columShow()).setParams(columparams).setDataClasses(ResponseArraySet.class, ColumnsDatas.class).setHeaders(new HttpHeader().with("post", "post")).build().execute(new ApiCallback<ResponseArraySet<ColumnsDatas>>() {
            @Override
            public void onSuccess(ResponseArraySet<ColumnsDatas> baseData) {

                // Only getData reaches the receiver; the wrapper itself is discarded.
                payload.columns(baseData.getData());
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
