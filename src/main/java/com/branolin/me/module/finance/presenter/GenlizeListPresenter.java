/*
 * Sends the promotion-list requests for GenlizeListActivity. Both methods post to the same
 * genlizeListUrl with userId, and the search adds a key parameter. Each expects a ResponseArray of
 * GenlizeListInfo and passes its data to the view's GenlizeListData. Errors go to
 * LoadView.showMessage and token expiry goes to tokenInvalid. Because search and refresh share
 * this path, whichever response arrives last decides what the list shows.
 */
package com.branolin.me.module.finance.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.GenlizeListInfo;
import com.branolin.me.module.finance.view.GenlizeListView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class GenlizeListPresenter extends BaseRequest<GenlizeListView> {

    /**
     * target, callback and data are passed straight to BaseRequest, which keeps the callback and
     * data fields used by the handlers below.
     */
    public GenlizeListPresenter(Object target, LoadView callback, GenlizeListView data) {
        super(target, callback, data);
    }


    // 获取推广用户列表
    public void getGenlizeList(Long userId) {
        ApiParams map = new ApiParams();
        // The Long is turned into text by string concatenation, so 42L is sent as "42".
        map.put("userId", userId + "");
        buildRequest().url(ApiUrl.genlizeListUrl())
                .params(map)
                .responseType(ResponseArray.class, GenlizeListInfo.class)
                .build()
                .callback(new BaseCallback<ResponseArray<GenlizeListInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<GenlizeListInfo> response) {
                        // getData may be null; the view treats null the same as an empty list.
                        data.GenlizeListData(response.getData());
                    }

                    @Override
                    public void onError(String resultMsg, Integer errCode) {
                        // errCode is ignored; only the message text reaches the user.
                        callback.showMessage(resultMsg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }


    // 搜索客户
    public void searchGenlizeList(Long userId, String name) {
        ApiParams map = new ApiParams();
        map.put("userId", userId + "");
        // The key is sent exactly as received, with no trimming or empty check, on the same URL as
        // the full list.
        map.put("key", name);
        buildRequest().url(ApiUrl.genlizeListUrl())
                .params(map)
                .responseType(ResponseArray.class, GenlizeListInfo.class)
                .build()
                .callback(new BaseCallback<ResponseArray<GenlizeListInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<GenlizeListInfo> response) {
                        // Search results replace the current items through the same view method as
                        // a refresh; they are not merged with them.
                        data.GenlizeListData(response.getData());
                    }

                    @Override
                    public void onError(String resultMsg, Integer errCode) {
                        callback.showMessage(resultMsg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
