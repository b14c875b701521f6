/*
 * Lists the logged-in user's orders for one tab in pages of 10, with BGARefreshLayout handling
 * pull-to-refresh and load-more. Scrolling to the last row also loads more. getData(false) resets
 * to page 0 and clears the list. getData(true) asks for page currentPageNum and is dropped while
 * another append is in flight. Each successful reply ends both refresh indicators, appends the
 * rows, and creates the adapter on the first rows. isPullUp stays true from the start of a load
 * until a successful reply, and while it is true the layout's load-more does nothing.
 */
package com.branolin.anew.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branolin.anew.adapter.MasterOrderAdapter;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.MasterOrderBean;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.net.common.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterOrderFragment extends BaseFragment implements AbsListView.OnScrollListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.lv)
    BGARefreshLayout lv;
    Unbinder unbinder;
    private boolean isDisplay = false;
    private MasterOrderAdapter adapter;
    /**
     * Shared by every page and read by the adapter, so a refresh must clear it and notify before
     * new rows arrive.
     */
    private List<MasterOrderBean.DataBean> alldata = new ArrayList<>();
    private int position;
    /**
     * Counts the replies that had rows, and is also the next zero-based pageindex sent.
     */
    private int currentPageNum = 0;
    /**
     * True from initData or a pull-to-refresh until a reply with status 0 arrives. While it is
     * true, onBGARefreshLayoutBeginLoadingMore returns false.
     */
    private boolean isPullUp;
    private Handler mHandler;
    private View footerView;
    /**
     * Keeps onScrollStateChanged from queuing a second delayed load before the 500 ms run resets
     * it.
     */
    private boolean isBottom = false;
    private int totalCount;
    /**
     * Set only by append loads, and cleared by any reply to one, whether or not it succeeded.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void initContentView() {
        setContentView(R.layout.masterorder_fragment);
        // The handler is created here because onDestroyView uses it to drop pending
        // scroll-triggered loads.
        mHandler = new Handler();
    }

    @Override
    protected void findViewsId(View view) {
        listview.setOnScrollListener(this);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.foot, null);

    }

    @Override
    protected void initData() {
        position = getArguments().getInt("position");
        lv.setDelegate(this);
        lv.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, false));
        isPullUp = true;
        getData(false);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        isBottom = false;
        unbinder.unbind();
    }

    public void getData(final boolean ispull) {
        // A refresh resets to page 0 and empties the list. It notifies right away so the old rows
        // disappear before the reply arrives.
        if (!ispull) {
            currentPageNum = 0;
            alldata.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (isLoadingMore) {
            return;
        } else {
            isLoadingMore = true;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + App.getInstance().getLoginInfoOrRedirect().getId());
        // The server status is the tab position plus one. For example, tab 0 sends "1".
        map.put("status", "" + (position + 1));
        map.put("type", "0");
        //		当前页码
        map.put("pageindex", "" + currentPageNum);
        //		每页显示多少条数据
        map.put("pagesize", "10");
        ShopRetrofitManager.getInstance().request(map, 15, new StatusCallback() {
            @Override
            public void onStatus(int status, String strContent) {
                // The flag is cleared before the lv null check, so a reply that arrives after the
                // view is destroyed still lets later appends run.
                if (ispull) {
                    isLoadingMore = false;
                }
                // lv is null after onDestroyView's unbind, so nothing else is touched.
                if (lv == null) {
                    return;
                }
                // Both indicators are ended on every reply, including failures, so neither spinner
                // stays on screen.
                lv.endRefreshing();
                lv.endLoadingMore();
                if (status == 0) {
                    // Only a successful reply lets the layout's load-more run again.
                    isPullUp = false;
                    isDisplay = true;
                    MasterOrderBean masterOrderBean = JsonUtils.parseObject(strContent, MasterOrderBean.class);
                    List<MasterOrderBean.DataBean> datas = masterOrderBean.getData();
                    totalCount = masterOrderBean.getTotalCount();
                    if (datas != null && datas.size() > 0) {
                        currentPageNum++;
                        alldata.addAll(datas);
                        if (adapter == null) {
                            adapter = new MasterOrderAdapter(getContext(), alldata);
                            // Adding the footer before setAdapter makes the ListView wrap the
                            // adapter in its header/footer adapter. The later addFooterView calls
                            // in onScrollStateChanged rely on this on older Android versions. The
                            // footer is then removed again right away.
                            listview.addFooterView(footerView);
                            listview.setAdapter(adapter);
                            listview.removeFooterView(footerView);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A page with no rows leaves currentPageNum unchanged, so the next append
                        // asks for the same page again.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isDisplay) {
            if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
                int lastVisiblePosition = listview.getLastVisiblePosition();
                int count = listview.getCount();
                Log.i("kdkkdk","触发");
                // getCount includes any attached footer. For example, with 10 rows and no footer,
                // the load starts when position 9 is the last visible one.
                if (lastVisiblePosition == count - 1) {
                    if (currentPageNum <= totalCount) {
                        if (!isBottom) {
                            isBottom = true;
                            listview.addFooterView(footerView);
                            // Scrolling to the new last position brings the footer just added into
                            // view while the load is waiting.
                            listview.setSelection(count);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The footer is removed and isBottom is cleared as soon as the
                                    // request is sent, not when the reply comes back.
                                    // isLoadingMore is what drops an overlapping append.
                                    getData(true);
                                    isBottom = false;
                                    listview.removeFooterView(footerView);
                                }
                            }, 500);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int i, int i1, int i2) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.i("kdkkdk","触发刷新");
        currentPageNum = 0;
        alldata.clear();
        getData(false);
        // Set after the call, so load-more stays blocked until this refresh's reply arrives.
        isPullUp = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean onpull = true;

        Log.i("kdkkdk","触发12");
        // Returning false tells BGARefreshLayout not to enter its loading-more state. This happens
        // while the first or refresh load is still pending.
        if (!isPullUp) {
            getData(true);
        } else {
            onpull = false;
        }
        return onpull;
    }
}
