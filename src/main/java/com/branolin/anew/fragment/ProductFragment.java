/*
 * Shows one category's products in a grid that loads a page at a time, adding each page to one
 * list that the adapter also shows. initData reads the category id, makes item clicks open the
 * product's detail screen and asks for the first page. The scroll listener asks for the next page
 * when the grid stops on its last item, the list is shorter than the server's total and no request
 * is waiting. The first page with items creates the adapter and gives the grid the outer scroll
 * view and the App; later pages only refresh the adapter. The scroll callbacks also tell the grid,
 * through setIsTop, whether it sits at its top.
 */
package com.branolin.anew.fragment;

import android.content.Intent;
import android.os.Bundle;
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

public class ProductFragment extends BaseFragment {
    @BindView(R.id.gridview)
    ShopGridview gridview;
    /**
     * Outer scroll view set through SecurityInfoFragment; it may still be null, which onScroll
     * checks before using it.
     */
    private ScrollView vp;

    /**
     * Category id from the "id" argument, sent as categoryid with every page request.
     */
    private int id;

    /**
     * Zero-based index of the next page to ask for; it goes up only when a response brings items,
     * so an empty or failed page is asked for again next time.
     */
    private int pageindex = 0;
    /**
     * Item total from the last response; while it is 0 no further page is asked for, because
     * Alldata.size() < 0 is never true.
     */
    private int totalCount;
    /**
     * True while a page request is waiting for its response.
     */
    private boolean loading;
    /**
     * Created with the first page that has items and bound to Alldata, so later pages only need
     * notifyDataSetChanged.
     */
    private ProductAdapter adapter;
    /**
     * Last visible position and the screen y of the last child, kept between idle events at the
     * end of the list; both go back to 0 after any idle event that does not return early.
     */
    int getLastVisiblePosition = 0, lastVisiblePositionY = 0;

    /**
     * First child's top at the previous onScroll; starting at -1 lets the first call with top 0
     * count as reaching the top.
     */
    private int lastTop = -1;

    @Override
    protected void initContentView() {
        setContentView(R.layout.product_fragment);
    }
    Unbinder unbinder;
    /**
     * Every loaded product in order; the adapter shows this same list, so a click position indexes
     * straight into it.
     */
    List<ProductBean.DataBean> Alldata = new ArrayList<>();

    /**
     * Stores id and postion as arguments; initData reads id and onCreateView reads postion.
     */
    public static ProductFragment getInstance(int id, int postion) {

        ProductFragment news = new ProductFragment();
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
                    gridview.setStartScroll(false);

                    // At the top only when item 0 is first on screen and its top edge is at 0.
                    if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
                        gridview.setIsTop(true);
                    } else if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        gridview.setIsTop(false);
                        // Reached the end of the list: load the next page if more items exist
                        if (Alldata.size() < totalCount && !loading) {
                            getDate(id);
                        }
                        // Example: with the stored pair at 0/0, an idle at the end with last
                        // position 19 and y 1500 differs in both, so the pair is stored and the
                        // method returns before the reset. A later idle with the same 19 and 1500
                        // calls setIsTop(false) and then resets. If only one value differs,
                        // neither branch runs and the pair is reset.
                        View last_item = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        last_item.getLocationOnScreen(location);
                        int y = location[1];
                        if (view.getLastVisiblePosition() != getLastVisiblePosition && lastVisiblePositionY != y) {
                            getLastVisiblePosition = view.getLastVisiblePosition();
                            lastVisiblePositionY = y;
                            return;
                        } else if (view.getLastVisiblePosition() == getLastVisiblePosition &&
                                lastVisiblePositionY == y) {
                            gridview.setIsTop(false);
                        }
                    } else {
                        gridview.setIsTop(false);
                    }
                    getLastVisiblePosition = 0;
                    lastVisiblePositionY = 0;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // A finger drag marks the scroll as started and the grid as not at the top.
                    gridview.setStartScroll(true);
                    gridview.setIsTop(false);
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    gridview.setIsTop(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (view.getChildCount() > 0) {
                    int top = view.getChildAt(0).getTop();
                    // True when the first child's top comes to 0 from a negative top or from the
                    // -1 start. It clears the disallow-intercept flag on the outer scroll view and
                    // marks the grid as at the top.
                    if (top == 0 && lastTop < top) {
                        if (vp != null) {
                            vp.requestDisallowInterceptTouchEvent(false);

                        }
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
                // position indexes Alldata, the same list the adapter shows.
                intent.putExtra("proId", Alldata.get(position).getProductId());
                startActivity(intent);

            }
        });

        getDate(id);
    }


    /**
     * Asks for page pageindex of the category, with order 0. loading is set before the call so the
     * scroll listener does not start a second page while this one is waiting.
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
                // Cleared before the early return, so a response that comes after the view is gone
                // does not leave loading stuck true.
                loading = false;
                // gridview becomes null once unbind runs in onDestroyView.
                if (gridview == null || getActivity() == null) {
                    return;
                }

                // Any status other than 0 changes nothing but loading.
                if (status == 0) {
                    ProductBean bean = JsonUtils.parseObject(json, ProductBean.class);
                    totalCount = bean.getTotalCount();
                    List<ProductBean.DataBean> dataBeanList = bean.getData();
                    // An empty page adds nothing and keeps pageindex.
                    if (dataBeanList.size() > 0) {
                        Alldata.addAll(dataBeanList);
                        pageindex++;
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
        // Binding fills gridview; the unbinder is kept so onDestroyView can clear it.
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
