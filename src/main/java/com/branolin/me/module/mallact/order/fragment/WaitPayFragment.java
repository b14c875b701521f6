/*
 * Shows a paged list of the signed-in user's orders with status MallUtils.STATE_ONE inside a
 * BGARefreshLayout that supports pull-to-refresh and load-more. onResume rebuilds the lists and
 * adapter and calls requestOrders, which creates the shared callback and fetches page 0. Refresh
 * and load-more then reuse that callback through requestOrderPage. Each parsed page becomes flat
 * rows per order: one OrderStatusRow, one GoodsRow per product and one PayOrderBottom, all kept in
 * orderItems and drawn by OrderAdapter. pageIndex and canLoadMore are shared between the callback
 * and the refresh delegate.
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
import com.branolin.me.module.mallact.order.bottom.PayOrderBottom;
import com.branolin.me.module.mallact.order.item.GoodsRow;
import com.branolin.me.module.mallact.order.item.OrderRow;
import com.branolin.me.module.mallact.order.status.OrderStatusRow;
import com.branolin.me.module.mallact.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 待支付
 */
public class WaitPayFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    /**
     * Zero-based page last requested. Load-more increments it before requesting, and a failed
     * request steps it back.
     */
    private int pageIndex;
    /**
     * Cleared when a page comes back empty, so load-more sends no requests until a refresh or
     * reset sets it again.
     */
    private boolean canLoadMore;
    private Context context;
    private BGARefreshLayout refreshLayout;
    /**
     * Flat row list the adapter draws. The rows for one order are added next to each other in
     * status, goods, footer order.
     */
    private List<OrderRow> orderItems;
    /**
     * Raw orders from every page fetched since the last reset or refresh, in page order. The row
     * loop indexes into its tail.
     */
    private List<AllOrderStaData.Data> orders;
    /**
     * Assigned only in requestOrders, so refresh and load-more requests depend on onResume having
     * run first.
     */
    private ApiCallback<AllOrderStaData> orderStaCallback;
    private OrderAdapter orderAdapter;
    private ListView listView;
    private PayOrderBottom orderFooterItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allorder_activity, null);
        findViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resetOrderList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegate is registered here so pull and load-more gestures reach the two
        // onBGARefreshLayout methods below.
        this.refreshLayout.setDelegate(this);
        this.refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
    }

    protected void findViews(View view){
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.lv);
        listView = (ListView) view.findViewById(R.id.listview);
    }

    /**
     * Runs on every resume, so returning to the fragment discards earlier pages and starts again
     * from page 0 with a fresh adapter.
     */
    protected void resetOrderList() {
        orderItems = new ArrayList<OrderRow>();
        orderItems.clear();
        orders = new ArrayList<>();
        orders.clear();
        orderAdapter = new OrderAdapter(context, orderItems);
        listView.setAdapter(orderAdapter);

        requestOrders();
        canLoadMore = true;
    }

    public void requestOrders(){
        pageIndex = 0;
        orderStaCallback = new ApiCallback<AllOrderStaData>(new AllOrderStaData()){
            @Override
            public void onResponse(String result, String msg) {

            }

            @Override
            public void onFailure(okhttp3.Call call, okhttp3.Response response, Exception exception) {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more requests.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Undoes the load-more increment so the next load-more asks for the same page. A
                // failed page 2 sets pageIndex back to 1, and the next attempt increments it to 2
                // again.
                if (pageIndex > 0) {
                    pageIndex = pageIndex - 1;
                }
            }

            @Override
            public void onParsed(AllOrderStaData resp) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (resp!=null){
                    List<AllOrderStaData.Data> resultData = resp.getData();
                    orders.addAll(resultData);
                    if (orders!=null){
                        // An empty page ends paging: load-more is disabled and pageIndex returns
                        // to 0.
                        if (resultData.size()==0){
                            Toast.makeText(context,"没有更多数据加载了", Toast.LENGTH_SHORT).show();
                            canLoadMore = false;
                            pageIndex = 0;
                        }else if (orders.size()>0){
                            // Only the orders appended by this response get rows. With 10 orders
                            // already held and 5 new, orders has 15 entries and i runs from 10 to
                            // 14.
                            for (int i = orders.size() - resultData.size(); i < orders.size(); i++) {
                                // The Order copies only the id, status and pay amount that the
                                // rows below use.
                                Order currentOrder = new Order();
                                currentOrder.setOrderId(orders.get(i).getOrderId());
                                currentOrder.setOrderStatus(orders.get(i).getOrderStatus());
                                currentOrder.setPayMoney(orders.get(i).getPayMoney());

                                //orderSatus
                                OrderStatusRow statusRow = new OrderStatusRow(context, currentOrder, orders);
                                orderItems.add(statusRow);
                                //products
                                ArrayList<AllOrderStaData.Data.Products> productses = (ArrayList<AllOrderStaData.Data.Products>) orders.get(i).getProducts();
                                if (productses.size() > 0) {
                                    for (int j = 0; j < productses.size(); j++) {
                                        OrderGoods orderGoods = new OrderGoods();
                                        orderGoods.setProductImage(productses.get(j).getProductImage());
                                        orderGoods.setProductName(productses.get(j).getProductName());
                                        orderGoods.setProDescription(productses.get(j).getProDescription());
                                        orderGoods.setSpecificationsName(productses.get(j).getSpecificationsName());
                                        orderGoods.setBuyPrice(productses.get(j).getBuyPrice());
                                        orderGoods.setBuyCount(productses.get(j).getBuyCount());
                                        orderGoods.setSpecificationsImage(productses.get(j).getSpecificationsImage());
                                        orderGoods.setDiscountPrice(productses.get(j).getDiscountPrice());

                                        GoodsRow goodsRow = new GoodsRow(context, orderGoods, currentOrder);
                                        orderItems.add(goodsRow);
                                    }
                                }
                                //buttonSatus
                                orderFooterItem = new PayOrderBottom(context, currentOrder, orders, productses) {
                                    @Override
                                    public void onOrderListChanged(List<AllOrderStaData.Data> orders) {
                                        onBGARefreshLayoutBeginRefreshing(refreshLayout);
                                    }

                                    @Override
                                    public void reloadOrder() {
                                        onBGARefreshLayoutBeginRefreshing(refreshLayout);
                                    }
                                };
                                orderItems.add(orderFooterItem);
                            }
                        }
                    }
                    // Runs for both empty and non-empty pages, so the adapter is always handed the
                    // current orderItems.
                    orderAdapter.setData(orderItems);
                    orderAdapter.notifyDataSetChanged();
                }

            }
        };
        requestOrderPage(pageIndex);
    }
    public void requestOrderPage(int pageIndex){
        // Without login info no request is made, so no callback runs for this call.
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        // The query carries the user id, the zero-based page and the status filter
        // MallUtils.STATE_ONE.
        orderStaCallback.getJsonCopy(ApiUrl.baseShopUrl()+ApiUrl.allOrder()+"?userid="
                + App.getInstance().getLoginInfoOrRedirect().getId()
                + "&pageindex=" + pageIndex + "&status="+ MallUtils.STATE_ONE);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets paging and clears data, rows and adapter before requesting page 0, so the
        // response rebuilds the list from scratch.
        pageIndex = 0;
        orderItems.clear();
        orders.clear();
        orderAdapter.clear();

        requestOrderPage(pageIndex);
        canLoadMore = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns whether a request was started. Once canLoadMore is false, further gestures do
        // nothing.
        boolean isReloadData = false;
        if (canLoadMore) {
            pageIndex = pageIndex + 1;
            requestOrderPage(pageIndex);
            isReloadData = true;
        }
        return isReloadData;
    }
}
