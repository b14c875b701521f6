/*
 * Callback for passing lottery entries, or past lottery results, to the code that builds the
 * matching list adapter.
 */
package com.branolin.me.module.news.callback;

import com.branolin.me.model.entity.LotteryDatas;
import com.branolin.me.model.entity.PastRecordsData;

import java.util.List;

public interface AdapterCallback {
    void initAdapter(List<LotteryDatas.DataBean> lotteryList);

    void initPastRecordsAdapter(List<PastRecordsData.DataBean.ResultBean.LotteryResListBean> pastRecordsList);
}
