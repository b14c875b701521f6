/*
 * Shows one category's products in a grid that loads one page at a time, adding each page to a
 * list the adapter also shows, and logs scroll states under debug tags. initData reads the
 * category id, makes item clicks open ShopDetail and asks for page 0. The scroll listener asks for
 * the next page when the grid comes to rest on its last item, no request is waiting and the list
 * is shorter than the server's total. The first page with items creates the adapter and gives the
 * grid the outer scroll view and the App; later pages only notify the adapter. The scroll
 * callbacks also tell the grid through setIsTop whether it sits at its top.
 */
package com.branolin.anew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.branolin.anew.activity.ShopDetail;
import com.branolin.anew.adapter.ProductAdapter;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.ProductBean;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.anew.view.ShopGridview;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.net.common.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductFragmentTest extends BaseFragment {
    @BindView(R.id.gridview)
    ShopGridview gridview;
    /**
     * Outer scroll view from SecurityInfoFragment; it must be set before the grid scrolls back to
     * its top, because onScroll calls it without a check.
     */
    private ScrollView vp;

    private int id;

    /**
     * Zero-based index of the next page; it goes up only when a response holds items, so an empty
     * or failed page is asked for again.
     */
    private int pageindex = 0;
    /**
     * True from the start of getDate until its callback runs; it keeps end-of-list scrolling from
     * sending overlapping page requests.
     */
    private boolean loading;
    /**
     * Total from the latest response; at 0 before the first reply, no further page is asked for
     * because Alldata.size() < 0 is false.
     */
    private int totalCount;
    private ProductAdapter adapter;
    /**
     * Last visible position and the screen y of the last child, remembered between idle events at
     * the end of the list; reset to 0 after every idle event that does not return early.
     */
    int getLastVisiblePosition = 0, lastVisiblePositionY = 0;

    /**
     * First child's top seen by the previous onScroll; -1 makes the first call with top 0 count as
     * arriving at the top.
     */
    private int lastTop = -1;

    @Override
    protected void initContentView() {
        setContentView(R.layout.product_fragment_test);
    }


    Unbinder unbinder;
    /**
     * All loaded products in order, shared with the adapter; click positions index into it.
     */
    List<ProductBean.DataBean> Alldata = new ArrayList<>();

    /**
     * Puts id and postion into the arguments, read later by initData and onCreateView.
     */
    public static ProductFragmentTest getInstance(int id, int postion) {

        ProductFragmentTest news = new ProductFragmentTest();
        Bundle bundle = new Bundle();

        bundle.putInt("id", id);
        bundle.putInt("postion", postion);
        news.setArguments(bundle);
        return news;
    }

    /**
     * Sets the outer scroll view that hosts the grid.
     */
    public void SecurityInfoFragment(ScrollView vp) {
        this.vp = vp;
    }

    @Override
    protected void findViewsId(View rootView) {

        List<String> dataSet = new ArrayList<>();

        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (view.getChildAt(0).getTop() == 0) {

                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.d("DDDDDD", "状态SCROLL_STATE_IDLE");
                    gridview.setStartScroll(false);

                    // The grid is at its top only when position 0 is first on screen and its top
                    // edge is at 0.
                    if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
                        gridview.setIsTop(true);
                        Log.d("DDDDDD", "到顶了 ");
                    } else if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        Log.d("HHHHeee", "到顶了1213 ");
                        gridview.setIsTop(false);
                        // Reached the end of the list: load the next page if more items exist
                        if (!loading && Alldata.size() < totalCount) {
                            getDate(id);
                        }
                        View last_item = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        last_item.getLocationOnScreen(location);
                        int y = location[1];

                        Log.d("gggg", location[0] + "y" + location[1]);
                        // Example: with 0/0 stored, an idle on last position 19 at y 1500 differs
                        // in both values, so 19 and 1500 are stored and the method returns without
                        // resetting. A second idle at 19 and 1500 matches both, calls
                        // setIsTop(false) and the pair is reset. A change in just one value falls
                        // through to the reset.
                        if (view.getLastVisiblePosition() != getLastVisiblePosition && lastVisiblePositionY != y) {
                            Log.d("HHHHeee", "到顶了1213    rrr ");
                            getLastVisiblePosition = view.getLastVisiblePosition();
                            lastVisiblePositionY = y;
                            return;
                        } else if (view.getLastVisiblePosition() == getLastVisiblePosition &&
                                lastVisiblePositionY == y) {
                            gridview.setIsTop(false);
                        }
                    } else {
                        Log.d("DDDDDD", "到顶了1213 会谈");
                        gridview.setIsTop(false);
                    }
                    getLastVisiblePosition = 0;
                    lastVisiblePositionY = 0;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    Log.d("DDDDDD", "状态SCROLL_STATE_TOUCH_SCROLL");
                    // Dragging marks the scroll as started and the grid as away from the top.
                    gridview.setStartScroll(true);
                    gridview.setIsTop(false);
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Log.d("DDDDDD", "状态SCROLL_STATE_FLING");
                    gridview.setIsTop(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (view.getChildCount() > 0) {
                    int top = view.getChildAt(0).getTop();
                    Log.d("DDDDDD", "在工地" + top);
                    // Fires when the first child's top changes to 0 from a negative value or the
                    // -1 start. It clears the disallow-intercept flag on the outer scroll view and
                    // marks the grid as at the top.
                    if (top == 0 && lastTop < top) {
                        vp.requestDisallowInterceptTouchEvent(false);
                        gridview.setIsTop(true);
                    }
                    if (top != 0) {
                        gridview.setIsTop(false);
                    }
                    lastTop = top;
                }
            }


        });

    }


    @Override
    protected void initData() {
        id = getArguments().getInt("id");
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopDetail.class);
                // The click position maps straight to Alldata because the adapter shows that same
                // list.
                intent.putExtra("proId", Alldata.get(position).getProductId());
                startActivity(intent);

            }
        });

        getDate(id);
    }


    /**
     * Sends categoryid, pageindex and order 0. loading is raised before the request so end-of-list
     * scrolling does not start another page while it waits.
     */
    private void getDate(int categoryId) {

        Map<String, String> param = new HashMap<>();
        param.put("categoryid", categoryId + "");
        param.put("pageindex", pageindex + "");
        param.put("order", 0 + "");
        loading = true;

        ShopRetrofitManager.getInstance().request(param, 10, new StatusCallback() {
            @Override
            public void onStatus(int status, String json) {
                // Lowered before the early return so a late reply after the view is gone still
                // clears it.
                loading = false;
                // gridview is nulled when onDestroyView unbinds the view.
                if (gridview == null || getActivity() == null) {
                    return;
                }

                // Other statuses keep the list, page index and total as they were.
                if (status == 0) {
                    ProductBean bean = JsonUtils.parseObject(json, ProductBean.class);
                    totalCount = bean.getTotalCount();
                    List<ProductBean.DataBean> dataBeanList = bean.getData();
                    // A page with no items leaves pageindex alone, so the same page is asked for
                    // next time.
                    if (dataBeanList.size() > 0) {
                        Alldata.addAll(dataBeanList);
                        pageindex++;
                        // Set up once; the vp and App handed over here are whatever is current
                        // when the first page with items arrives.
                        if (adapter == null) {
                            adapter = new ProductAdapter(getContext(), Alldata);

                            gridview.setAdapter(adapter);
                            gridview.setScroolview(vp);
                            gridview.setApp((App) getActivity().getApplication());


                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }


                }
            }
        });
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills gridview through the generated binding and keeps the unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        int id = getArguments().getInt("postion");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
