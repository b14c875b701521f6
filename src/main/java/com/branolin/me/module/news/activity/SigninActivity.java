/*
 * Shows the latest draw of each lottery under two tabs and opens a lottery's history on tap.
 * initData builds the adapter and loads tab "1". onClick swaps the tab styling and loads "2" or
 * "1", and isTopL records which tab is current. Results arrive through initAdapter, which replaces
 * the whole list. Tapping a row starts PastRecordsActivity with that row's lottery_id, which
 * becomes its id for every history request.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class SigninActivity extends BaseActivity implements View.OnClickListener, AdapterCallback {

    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.ll_top_l)
    LinearLayout mLinearLayoutL;
    @BindView(R.id.ll_top_r)
    LinearLayout mLinearLayoutR;
    @BindView(R.id.tv_l)
    TextView mTvL;
    @BindView(R.id.tv_r)
    TextView mTvR;
    @BindView(R.id.xian_l)
    TextView mXxianL;
    @BindView(R.id.xian_r)
    TextView mXxianR;
    private BaseViewHolderAdapter<LotteryDatas.DataBean> mAdapter;
    /**
     * true while the left tab is selected. It starts true to match the initial "1" request.
     */
    private boolean isTopL = true;
    private LotteryPresenter mPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SigninActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_singin);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewsId() {

    }

    @Override
    protected void initData() {
        navigationbar.setTitle("彩票查询");
        initList();
        mPresenter = new LotteryPresenter(this, this, this);
        // Sends the same request as the left tab, because the left tab starts selected.
        mPresenter.loadLotteryLatest("1");
    }

    @Override
    protected void bindListener() {
        mLinearLayoutL.setOnClickListener(this);
        mLinearLayoutR.setOnClickListener(this);
    }

    /**
     * Backing list of mAdapter, replaced as a whole by initAdapter and read by position in the
     * click listener.
     */
    List<LotteryDatas.DataBean> data = new ArrayList<>();

    public void initList() {
        mAdapter = new BaseViewHolderAdapter<LotteryDatas.DataBean>(context, data, R.layout.item_signin) {

            @Override
            public void convert(ViewHolder holder, LotteryDatas.DataBean item, int position) {
                // Shows the name, the remarks in parentheses and the period as (第N期); lottery_no
                // 88 gives (第88期).
                holder.setText(R.id.name, item.getLottery_name())
                        .setText(R.id.qishu, "(" + item.getRemarks() + ")")
                        .setText(R.id.qihao, "(第" + item.getLottery_no() + "期)");
                String[] split = item.getLottery_res().split(",");
                LinearLayout ll = (LinearLayout) holder.findView(R.id.ll);
                // Recycled rows would otherwise keep the previous item's number views alongside
                // the new ones.
                ll.removeAllViews();
                for (int i = 0; i < split.length; i++) {
                    View view = View.inflate(context, R.layout.view_signin_tv, null);
                    TextView num = view.findViewById(R.id.num);
                    num.setText(split[i]);
                    // Uses the same highlight rule as the history list, expressed only by
                    // background: back_signin2 for highlighted numbers, back_signin for the rest.
                    if ((i == split.length - 1 && isColor(item.getLottery_id())) ){
                        num.setBackgroundResource(R.drawable.back_signin2);
                    } else {
                        num.setBackgroundResource(R.drawable.back_signin);
                        // "dlt" also highlights the second-to-last number
                        if (item.getLottery_id().equals("dlt")&&i == split.length-2){
                            num.setBackgroundResource(R.drawable.back_signin2);
                        }
                    }
                    ll.addView(view);
                }

            }

        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's lottery_id becomes the id extra that PastRecordsActivity sends with
                // each history request.
                PastRecordsActivity.start(context, data.get(position).getLottery_id());
            }
        });
    }

    // Whether the last number of this lottery type is highlighted
    public boolean isColor(String flag) {
        // Returns false only for the four listed ids; every other id, "dlt" included, gets a
        // highlighted last number. A null flag throws NullPointerException.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_l:
                // Acts only when switching tabs; tapping the tab already selected neither restyles
                // nor reloads.
                if (!isTopL) {
                    mTvL.setTextColor(0xFF0D6FB7);
                    mTvR.setTextColor(0xFF020202);
                    mXxianL.setBackgroundColor(0xFF0D6FB7);
                    // A transparent colour hides the underline of the tab being left.
                    mXxianR.setBackgroundColor(0x00000000);
                    mPresenter.loadLotteryLatest("1");
                    isTopL = true;
                }
                break;
            case R.id.ll_top_r:
                if (isTopL) {
                    mTvR.setTextColor(0xFF0D6FB7);
                    mTvL.setTextColor(0xFF020202);
                    mXxianR.setBackgroundColor(0xFF0D6FB7);
                    mXxianL.setBackgroundColor(0x00000000);
                    mPresenter.loadLotteryLatest("2");
                    isTopL = false;
                }
                break;
        }
    }

    @Override
    public void initAdapter(List<LotteryDatas.DataBean> data) {
        // Replaces rather than appends, so switching tabs shows only the new tab's lotteries.
        this.data.clear();
        this.data.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initPastRecordsAdapter(List<PastRecordsData.DataBean.ResultBean.LotteryResListBean> data) {

    }
}
