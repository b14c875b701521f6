/*
 * Loads the list entries for one type id and passes the SortListDatas list to a ListDataView. The
 * id goes in the URL query, sent with an empty parameter set and the post header. Loading is shown
 * before sending and cleared on success and on failure. Failure also writes an info line to the
 * Android log.
 */
package com.branolin.me.module.repair.presenter;

import android.util.Log;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.SortListDatas;
import com.branolin.me.module.repair.view.ListDataView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class SortListPresenter extends ApiRequest<ListDataView> {
    public SortListPresenter(Object tag, LoadView callback, ListDataView data) {
        super(tag, callback, data);
    }
    /**
     * id is sent as typeid; 9 gives typeid=9 after ApiUrl.sortedlist().
     */
    public void loadSortList(int id) {
        ApiParams params = new ApiParams();
        callback.showLoading("加载中");
        buildRequest()
                .url(ApiUrl.sortedlist() + "typeid=" + id)
                .params(params)
                .responseType(ResponseArraySet.class, SortListDatas.class)
                .headers(new HttpHeader().with("post", "post"))
                .build()
                .execute(new ApiCallback<ResponseArraySet<SortListDatas>>() {
                    @Override
                    public void onSuccess(ResponseArraySet<SortListDatas> object) {
                        // Data reaches the view before loading is cleared with an empty message.
                        data.listData(object.getData());
                        callback.dismissLoading("");
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        // The log line is written before the message is shown and loading is
                        // dismissed.
                        Log.i("kkkkk", "shibai");
                        callback.showMessage(msg);
                        callback.dismissLoading(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        // Token expiry is forwarded without dismissing the loading indicator.
                        callback.tokenInvalid();
                    }
                });
    }

}
