/*
 * Shows the paged comment list for the product id passed in the arguments. initData requests page
 * 0 through ShopRetrofitManager with request code 7. Each reply with rows is appended to Alldata,
 * the adapter is created on the first such reply, and the ListView is resized to the full height
 * of its rows. setOnButtom asks for the next page after a 100 ms delay, and isBottom blocks a
 * second request until a page with rows arrives. onDestroyView removes pending delayed runs and
 * unbinds the views, so a late reply finds listview null and is ignored.
 */
package com.branolin.anew.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.branolin.anew.adapter.CommentAdapter;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.CommentBean;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.base.BaseFragment;
import com.branolin.net.common.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EstimateFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.nodataGone)
    LinearLayout nodataGone;
    private boolean isDisplay = false;
    private CommentAdapter adapter;
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Every page received so far is added to this one list, and the adapter reads this same list,
     * so a notifyDataSetChanged call is enough to show a new page.
     */
    List<CommentBean.DataBean> Alldata = new ArrayList<>();
    private int proId;
    /**
     * Counts the replies that had rows, and is also the next zero-based pageindex. For example,
     * after pages 0 and 1 it is 2.
     */
    private int currentPageNum = 0;
    private Handler mHandler;
    private int totalCount;
    private boolean isfirst = false;
    private View footerView;
    /**
     * Set by setOnButtom and cleared after each reply that has rows, so only one next-page request
     * is pending at a time.
     */
    private boolean isBottom = false;

    @Override
    protected void initContentView() {
        setContentView(R.layout.estimate);
    }

    @Override
    protected void findViewsId(View view) {
        listview.setOnScrollListener(this);
    }

    @Override
    protected void initData() {
        // The footer is only inflated here. It is attached only when the first reply reports more
        // than 10 comments.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.foot, null);
        mHandler = new Handler();
        // Bundle.getInt returns 0 when "proId" is absent.
        proId = getArguments().getInt("proId");
        getData(0);
    }

    /**
     * The request map holds only the product id and the zero-based page index. The page size is
     * not sent and is set by the server.
     */
    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("proid", "" + proId);
        map.put("pageindex", "" + page);
        ShopRetrofitManager.getInstance().request(map, 7, new StatusCallback() {
            @Override
            public void onStatus(int status, String strContent) {
                // ButterKnife's unbind sets listview to null in onDestroyView, so a reply that
                // arrives after the view is gone changes nothing.
                if (status == 0 && listview != null) {
                    isfirst = true;
                    isDisplay = true;
                    CommentBean commentBean = JsonUtils.parseObject(strContent, CommentBean.class);
                    totalCount = commentBean.getTotalCount();
                    List<CommentBean.DataBean> data = commentBean.getData();
                    // A reply with no rows leaves currentPageNum and isBottom as they are and
                    // shows the empty-state layout.
                    if (data.size() > 0) {
                        currentPageNum++;
                        Alldata.addAll(data);
                        if (adapter == null) {
                            adapter = new CommentAdapter(getContext(), Alldata);
                            // The footer is added before setAdapter. For example, totalCount 25
                            // shows it, while totalCount 8 does not.
                            if (totalCount > 10) {
                                listview.addFooterView(footerView);
                            }
                            listview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The height is measured again after every page so that the list has room
                        // for all of its rows, not just the visible ones.
                        setListViewHeightBasedOnChildren(listview);
                        isBottom = false;
                    } else {
                        nodataGone.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    @Override
    protected void bindListener() {
        listview.setOnScrollListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a setOnButtom runnable that has not run yet, so getData and removeFooterView do
        // not run against views that were unbound.
        mHandler.removeCallbacksAndMessages(null);
        isBottom = false;
        unbinder1.unbind();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isDisplay) {
            if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
                int lastVisiblePosition = listview.getLastVisiblePosition();
                if (lastVisiblePosition == listview.getCount() - 1) {
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int i, int i1, int i2) {
        Log.i("ghhghg", "到底了onScroll111" + i);

    }

    /**
     * Example: with totalCount 25, the first tap sees Alldata at 10 and fetches page 1. Since 25 >
     * 20, the footer stays. The next call sees 20 rows and fetches page 2, and since 25 <= 30 the
     * footer is removed. The size check uses Alldata before the async reply adds the new rows.
     */
    public void setOnButtom() {
        Log.i("ghhghg", "开始请求");
        if (!isBottom) {
            isBottom = true;
            if (Alldata.size() < totalCount) {
                Log.i("ghhghg", currentPageNum + "开始请求准备" + totalCount);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(currentPageNum);
                        if (totalCount <= Alldata.size() + 10) {
                            listview.removeFooterView(footerView);
                        }
                    }
                }, 100);
            }
        }
    }
    /**
     * Sums the measured height of each row the adapter returns. While the footer is attached,
     * getAdapter returns the wrapping footer adapter, so the footer row is counted too. For
     * example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Each row is measured at exactly the screen width, which matches a list that fills
            // the screen's width.
            int width = View.MeasureSpec.makeMeasureSpec(AppUtils.getWidthPixels(getContext()), View.MeasureSpec.EXACTLY);
            listItem.measure(width,
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
