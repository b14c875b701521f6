/*
 * Shows a paged, pull-to-refresh list of the signed-in user's orders requested with status
 * MallUtils.STATE_FOUR. Each onResume rebuilds the lists and adapter and asks for page 0.
 * Pull-down goes back to page 0, and pull-up asks for the next page while hasMore is true. One
 * ApiCallback, created in loadOrders, receives every page: it appends the page's orders to
 * orderDataList and then rebuilds the adapter rows from all accumulated orders. Each order becomes
 * a status row, one goods row per product and a JudgeOrderBottom footer, and both footer callbacks
 * rerun the pull-down refresh.
 */
package com.branolin.me.module.mallact.order.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.OrderAdapter;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.mall.AllOrderStaData;
import com.branolin.me.model.mall.Order;
import com.branolin.me.model.mall.OrderGoods;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.mallact.order.bottom.JudgeOrderBottom;
import com.branolin.me.module.mallact.order.item.GoodsRow;
import com.branolin.me.module.mallact.order.item.OrderRow;
import com.branolin.me.module.mallact.order.status.OrderStatusRow;
import com.branolin.me.module.mallact.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已完成
 */
public class DemandComtFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Set in initViews from the inflated layout, so they are null until onCreateView has run;
     * onActivityCreated and every later callback depend on that lifecycle order.
     */
    private BGARefreshLayout refreshLayout;
    private ListView listView;

    /**
     * The hosting Activity, captured in onCreate and passed to the adapter, every row and the
     * toast.
     */
    private Context context;
    //是否有更多
    private boolean hasMore;
    //页面位置
    private int pageIndex;
    //请求结果回调
    private ApiCallback<AllOrderStaData> requestCallback;
    //列表数据
    private List<OrderRow> itemList;
    //订单列表适配器
    private OrderAdapter listAdapter;
    //订单数据List
    private List<AllOrderStaData.Data> orderDataList;
    //订单底部操作栏
    private JudgeOrderBottom footerItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so context is already set when the rows and refresh
        // header are built.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allorder_activity, null);
        initViews(view);
        return view;
    }

    /**
     * Runs after onCreateView, so refreshLayout is already bound here; registering the delegate
     * routes pull-down and pull-up gestures to the two BGARefreshLayoutDelegate methods below.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout.setDelegate(this);
        //设置RefreshView样式
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Because the list is rebuilt on every resume, coming back to this fragment drops any
        // loaded pages and reloads from page 0.
        setupList();
    }

    protected void initViews(View view) {

        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.lv);
        listView = (ListView) view.findViewById(R.id.listview);
    }

    protected void setupList() {
        // New list instances replace any earlier ones, so the clear() calls that follow have
        // nothing to remove.
        itemList = new ArrayList<>();
        itemList.clear();

        orderDataList = new ArrayList<>();
        orderDataList.clear();

        //订单列表适配器
        listAdapter = new OrderAdapter(context, itemList);
        // The adapter is built on the same itemList that onParsed fills, and setData later hands
        // it that same list again.
        listView.setAdapter(listAdapter);
        //加载数据
        loadOrders();
        //是否有更多
        hasMore = true;
    }

    //加载订单
    public void loadOrders() {

        // Each load starts at page 0; load-more increments this counter and the failure path rolls
        // it back.
        pageIndex = 0;

        // A single callback instance serves every page request, so requestOrders depends on
        // loadOrders having run first to set requestCallback.
        requestCallback = new ApiCallback<AllOrderStaData>(new AllOrderStaData()) {

            // Left empty; all list handling happens in onParsed and onFailure.
            @Override
            public void onResponse(String result, String msg) {


            }

            @Override
            public void onFailure(Call call, Response response, Exception exception) {


                // Both indicators are stopped because the callback cannot tell whether a refresh
                // or a load-more issued the request.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Undoes the load-more increment so the next pull-up asks for the same page again,
                // e.g. page 2 fails, pageIndex drops to 1, and the next pull-up requests 2. The
                // guard keeps a failed page 0 at 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }

            }

            @Override
            public void onParsed(AllOrderStaData result) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();

                if (result != null) {
                    List<AllOrderStaData.Data> data = result.getData();

                    // Appended before the empty-page check, so orderDataList holds every order
                    // received since the last reset.
                    orderDataList.addAll(data);

                    if (orderDataList != null) {
                        //有数据才加载
                        //判断上拉加载更多和加载更多时候的判断
                        if (data.size() == 0) {
                            //没有更多数据时候
                            Toast.makeText(context, "没有更多数据加载了", Toast.LENGTH_SHORT).show();
                            // With hasMore false, load-more returns false until a pull-down
                            // refresh or a resume sets it back to true.
                            hasMore = false;
                            //加载页面位置重置
                            pageIndex = 0;
                        } else {
                            if (orderDataList.size() > 0) {

                                // The loop below walks all accumulated orders from index 0, so the
                                // old rows are cleared first to avoid duplicates; after pages of
                                // 10 and 5 orders, all 15 orders are rebuilt.
                                itemList.clear();
                                for (int i = 0; i < orderDataList.size(); i++) {

                                    // Each order produces one status row, one row per product and
                                    // one footer; an order with 3 products adds 5 rows.
                                    Order order = new Order();
                                    //封装数据进对象
                                    order.setOrderId(orderDataList.get(i).getOrderId());
                                    order.setOrderStatus(orderDataList.get(i).getOrderStatus());
                                    order.setPayMoney(orderDataList.get(i).getPayMoney());

                                    // The status row is given the whole accumulated order list,
                                    // not just this order.
                                    OrderStatusRow orderStatusRow = new OrderStatusRow(context, order, orderDataList);
                                    itemList.add(orderStatusRow);

                                    // The cast succeeds only if getProducts returns an ArrayList
                                    // at runtime; otherwise a ClassCastException is thrown.
                                    ArrayList<AllOrderStaData.Data.Products> products = (ArrayList<AllOrderStaData.Data.Products>) orderDataList.get(i).getProducts();

                                    if (products.size() > 0) {
                                        //遍历生成订单product链表
                                        for (int j = 0; j < products.size(); j++) {

                                            //封装商品数据进对象
                                            OrderGoods goods = new OrderGoods();
                                            goods.setProductImage(products.get(j).getProductImage());
                                            goods.setProductName(products.get(j).getProductName());
                                            goods.setProDescription(products.get(j).getProDescription());
                                            goods.setSpecificationsName(products.get(j).getSpecificationsName());
                                            goods.setBuyPrice(products.get(j).getBuyPrice());
                                            goods.setBuyCount(products.get(j).getBuyCount());
                                            goods.setSpecificationsImage(products.get(j).getSpecificationsImage());
                                            goods.setDiscountPrice(products.get(j).getDiscountPrice());


                                            // The goods row shares the same Order instance as this
                                            // order's status row and footer.
                                            GoodsRow goodsRow = new GoodsRow(context, goods, order);
                                            //添加进链表
                                            itemList.add(goodsRow);
                                        }
                                    }


                                    // The field is overwritten for each order, so it keeps only
                                    // the last footer built, while every footer stays in itemList.
                                    // Both overridden callbacks rerun the pull-down refresh, which
                                    // clears the lists and reloads page 0.
                                    footerItem = new JudgeOrderBottom(context, order, orderDataList, products) {
                                        @Override
                                        public void onOrderListChanged(List<AllOrderStaData.Data> data) {

                                            //刷新列表
                                            onBGARefreshLayoutBeginRefreshing(refreshLayout);

                                        }

                                        @Override
                                        public void reloadOrder() {

                                            //刷新列表
                                            onBGARefreshLayoutBeginRefreshing(refreshLayout);
                                        }
                                    };

                                    itemList.add(footerItem);

                                }

                            }
                        }
                    }
                    // 更新当前数据
                    listAdapter.setData(itemList);
                    //刷新数据状态
                    listAdapter.notifyDataSetChanged();
                }
            }
        };

        // Issues the page-0 request that the callback above will handle.
        requestOrders(pageIndex);
    }

    //查询已完成订单
    public void requestOrders(int page) {
        // Without login info no request is sent, so neither onParsed nor onFailure runs for this
        // call.
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        // Builds the query with the user id, the page number and the status code, e.g.
        // "?userid=<id>&pageindex=0&status=" followed by MallUtils.STATE_FOUR.
        requestCallback.getJsonCopy(ApiUrl.baseShopUrl() + ApiUrl.allOrder() + "?userid=" + App.getInstance().getLoginInfoOrRedirect().getId() + "&pageindex=" + page +
                "&status=" + MallUtils.STATE_FOUR);
    }

    //下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {


        // A refresh discards both the built rows and the raw orders, so the page-0 response is
        // rendered from an empty state.
        pageIndex = 0;
        //重置适配器
        itemList.clear();
        orderDataList.clear();

        // The adapter is cleared as well, in case it keeps its own copy of the rows.
        listAdapter.clear();
        requestOrders(pageIndex);
        //是否有更多
        hasMore = true;


    }

    //上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // The return value tells the layout whether a load-more request was started; false leaves
        // it with nothing to load.
        if (hasMore) {
            //分页加载下页数据
            pageIndex++;
            requestOrders(pageIndex);

            return true;
        } else {
            return false;
        }
    }
}
