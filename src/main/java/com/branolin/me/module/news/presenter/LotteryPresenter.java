/*
 * Fetches the latest lottery result and a page of past results with direct OkGo POSTs tagged with
 * this presenter. Each reply string is parsed with Gson, and only a code of 200 lets its data
 * reach the inherited data field through initAdapter or initPastRecordsAdapter; any other code
 * passes nothing on.
 */
package com.branolin.me.module.news.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.entity.LotteryDatas;
import com.branolin.me.model.entity.PastRecordsData;
import com.branolin.me.module.news.callback.AdapterCallback;
import com.branolin.net.callback.LoadView;

import okhttp3.Call;
import okhttp3.Response;

public class LotteryPresenter extends BaseRequest<AdapterCallback> {
    public LotteryPresenter(Object label, LoadView load, AdapterCallback resultCallback) {
        super(label, load, resultCallback);
    }

    public void loadLotteryLatest(String id) {
        // The id is sent under the key "id", unlike the history request, which sends it as
        // "lottery_id".
        OkGo.post(ApiUrl.baseUrl() + "app/discover/queryLotteryLatest.htm")
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.println(
                                "---------------------  onSuccess " + s);
                        Gson gson = new Gson();
                        LotteryDatas asd = gson.fromJson(s, LotteryDatas.class);
                        // Only code 200 fills the adapter, so any other code leaves the screen
                        // unchanged.
                        if (asd.getCode() == 200) {
                            data.initAdapter(asd.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    /**
     * page comes from the caller, while the page size is fixed at 10 per request.
     */
    public void loadLotteryHistory(String id, int page) {
        OkGo.post(ApiUrl.baseUrl() + "app/discover/queryLotteryHistoryResult.htm")
                .tag(this)
                .params("lottery_id", id)
                .params("page", page)
                .params("pageSize", 10)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.println(
                                "---------------------  onSuccess " + s);
                        Gson gson = new Gson();
                        PastRecordsData asd = gson.fromJson(s, PastRecordsData.class);
                        if (asd.getCode() == 200) {
                            // The list is taken from getData, then getResult, then
                            // getLotteryResList, and handed on as it is.
                            data.initPastRecordsAdapter(asd.getData().getResult().getLotteryResList());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }
}
