/*
 * Loads the detail entries for one category id and passes the SortailDatas list to a TailDataView.
 * The id goes in the URL query, and an empty parameter set and the post header are attached. A
 * loading indicator is shown before sending and dismissed after success or failure; token expiry
 * is forwarded without dismissing it.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.SortailDatas;
import com.branolin.me.module.repair.view.TailDataView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class SortDetailPresenter extends ApiRequest<TailDataView>{
    public SortDetailPresenter(Object tag, LoadView callback, TailDataView data) {
        super(tag, callback, data);
    }
    /**
     * id becomes classifyid in the query; for example, 4 gives classifyid=4 after
     * ApiUrl.sortedDetail().
     */
    public void loadSortDetail(int id) {
        // Here params1 is the set attached to the request, and it stays empty.
        ApiParams params1 = new ApiParams();
        callback.showLoading("加载中");
        buildRequest()
                .url(ApiUrl.sortedDetail()+"classifyid="+id)
                .params(params1)
                .responseType(ResponseArraySet.class, SortailDatas.class)
                .headers(new HttpHeader().with("post", "post"))
                .build()
                .execute(new ApiCallback<ResponseArraySet<SortailDatas>>() {
                    @Override
                    public void onSuccess(ResponseArraySet<SortailDatas> object) {
                        // The view gets the list first, then loading is cleared with an empty
                        // message.
                        data.tailData(object.getData());
                        callback.dismissLoading("");
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        callback.showMessage(msg);
                        // The message is both shown and passed to dismissLoading.
                        callback.dismissLoading(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
