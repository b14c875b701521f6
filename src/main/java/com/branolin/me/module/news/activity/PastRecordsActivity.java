/*
 * Shows the paged draw history of one lottery, identified by the id extra that start puts on the
 * intent. initData reads that id, wires pull-to-refresh and asks LotteryPresenter for page 0.
 * Refresh clears the rows and restarts at page 0, while load-more asks for the next page. Results
 * arrive through initPastRecordsAdapter, which appends them. Each row lists the draw's numbers as
 * small views, coloured by lottery type through isColor plus a special case for "dlt".
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.branolin.me.R;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.LotteryDatas;
import com.branolin.me.model.entity.PastRecordsData;
import com.branolin.me.module.news.callback.AdapterCallback;
import com.branolin.me.module.news.presenter.LotteryPresenter;

import java.util.ArrayList;
import java.util.List;

public class PastRecordsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, AdapterCallback {
    @BindView(R.id.list)
    ListView mListView;
    /**
     * Lottery id taken from the intent. Every history request sends it together with page.
     */
    private String id;
    private BaseViewHolderAdapter<PastRecordsData.DataBean.ResultBean.LotteryResListBean> mAdapter;
    @BindView(R.id.lv)
    BGARefreshLayout lv;
    private LotteryPresenter mPresenter;
    /**
     * Zero-based page index. It is 0 for the first load and after refresh, and grows by one on
     * each load-more.
     */
    private int page = 0;
    private List<PastRecordsData.DataBean.ResultBean.LotteryResListBean> data = new ArrayList<>();

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PastRecordsActivity.class);
        // "id" is the only extra the screen reads. If it is missing, getStringExtra returns null
        // and the requests carry null.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_past_records);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewsId() {

    }

    @Override
    protected void initData() {
        navigationbar.setTitle("历史开奖");
        initList();
        id = getIntent().getStringExtra("id");
        lv.setDelegate(this);
        lv.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        mPresenter = new LotteryPresenter(this, this, this);
        // First request, page 0 of this lottery's history.
        mPresenter.loadLotteryHistory(id, page);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void initAdapter(List<LotteryDatas.DataBean> data) {

    }

    public void initList() {
        mAdapter = new BaseViewHolderAdapter<PastRecordsData.DataBean.ResultBean.LotteryResListBean>(context, data, R.layout.item_signin2) {
            @Override
            public void convert(ViewHolder holder, PastRecordsData.DataBean.ResultBean.LotteryResListBean item, int position) {
                // The period is wrapped as 第…期; lottery_no 88 gives 第88期.
                holder.setText(R.id.qishu, "第" + item.getLottery_no() + "期")
                        .setText(R.id.shijian, item.getLottery_date());

                // lottery_res is a comma-separated list, and each entry becomes one number view.
                String[] split = item.getLottery_res().split(",");
                LinearLayout ll = (LinearLayout) holder.findView(R.id.ll);
                // Rows are recycled, so the previous item's number views are removed before this
                // item's are added.
                ll.removeAllViews();
                for (int i = 0; i < split.length; i++) {
                    View view = View.inflate(context, R.layout.view_signin_tv, null);
                    TextView num = view.findViewById(R.id.num);
                    num.setText(split[i]);
                    // Example: for "dlt" with "01,02,03,04,05,06,07", isColor is true, so index 6
                    // is highlighted here and index 5 by the branch below. For "pls", isColor is
                    // false and every number stays red.
                    if ((i == split.length - 1 && isColor(item.getLottery_id())) ){
                        num.setTextColor(0xFF327FCC);
                        num.setBackgroundResource(R.drawable.back_signin4);
                    } else {
                        num.setTextColor(0xFFFF0000);
                        num.setBackgroundResource(R.drawable.back_signin3);
                        // "dlt" also highlights the second-to-last number
                        if (item.getLottery_id().equals("dlt")&&i == split.length-2){
                            num.setTextColor(0xFF327FCC);
                            num.setBackgroundResource(R.drawable.back_signin4);
                        }
                    }
                    ll.addView(view);
                }
            }

        };
        mListView.setAdapter(mAdapter);
    }

    // Whether the last number of this lottery type is highlighted
    public boolean isColor(String flag) {
        // Returns false only for the four listed ids; any other id, "dlt" included, returns true.
        // flag must be non-null, because a switch on a null String throws NullPointerException.
        switch (flag) {
            case "pls":
            case "plw":
            case "qxc":
            case "fcsd":
                return false;
            default:
                return true;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Shown rows are cleared and page goes back to 0, so the list is reloaded from the start.
        page = 0;
        data.clear();
        // Notifying right after clearing redraws the list empty while the reload is pending.
        mAdapter.notifyDataSetChanged();
        mPresenter.loadLotteryHistory(id, page);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page advances before the request, so the first load-more asks for page 1.
        page++;
        mPresenter.loadLotteryHistory(id, page);
        // true keeps the loading-more indicator showing until initPastRecordsAdapter calls
        // endLoadingMore.
        return true;
    }

    @Override
    public void initPastRecordsAdapter(List<PastRecordsData.DataBean.ResultBean.LotteryResListBean> data) {
        // Both indicators are stopped because the same callback answers first load, refresh and
        // load-more.
        lv.endRefreshing();
        lv.endLoadingMore();
        // Appends; after a refresh the list was emptied first, so page 0 becomes the whole list.
        this.data.addAll(data);
        mAdapter.notifyDataSetChanged();
    }
}
