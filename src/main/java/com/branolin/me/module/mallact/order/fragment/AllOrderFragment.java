/*
 * Shows every order of the logged-in user as a paged list that supports pull-to-refresh and
 * load-more. onResume calls reload, which builds new row and order lists and a new adapter, then
 * calls loadOrders. loadOrders creates the shared callback and fetches page 0. Each parsed page is
 * appended to orders and turned into rows: a status header, one goods row per product and a
 * footer. The rows list is the one the adapter shows, and pageIndex and hasMore carry paging state
 * between the refresh and load-more delegate methods.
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
import com.branolin.me.module.mallact.order.bottom.AbstractOrderBottom;
import com.branolin.me.module.mallact.order.item.GoodsRow;
import com.branolin.me.module.mallact.order.item.OrderRow;
import com.branolin.me.module.mallact.order.status.OrderStatusRow;
import com.branolin.me.module.mallact.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 全部订单
 */
public class AllOrderFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

	private Context context;
	
	private BGARefreshLayout refreshLayout;
	
	private ListView listView;

    private List<OrderRow> rows;
    private OrderAdapter adapter;

    private AbstractOrderBottom footerRow;

    private List<AllOrderStaData.Data> orders;
    private int pageIndex;
    private boolean hasMore;

    /**
     * Created in loadOrders and reused by every later fetchPage, so refresh and load-more results
     * all go through the same parse-and-append logic.
     */
    private ApiCallback<AllOrderStaData> callback;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Kept for building rows, toasts and the refresh header once the fragment is attached.
        this.context = getActivity();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allorder_activity, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegate and refresh header are set here, after initViews has found refreshLayout in
        // onCreateView.
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context,true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onResume() { 
        super.onResume();
        // Runs on every resume, so returning to this screen rebuilds the list from page 0.
        this.reload();
    }
    
    
    /**
     * 初始化UI
     */
    protected void initViews(View view){
    	
        refreshLayout = (BGARefreshLayout)view.findViewById(R.id.lv);
        listView = (ListView)view.findViewById(R.id.listview);
        
        listView.setVerticalScrollBarEnabled(true);
    }

    /**
     * New lists and a new adapter are built before loading, so rows from an earlier visit are
     * never reused.
     */
    protected void reload() {

        //清空订单行
        rows = new ArrayList<OrderRow>();
        rows.clear();
        //清空OrderData
        orders = new ArrayList<AllOrderStaData.Data>();
        orders.clear();

        adapter = new OrderAdapter(context, rows);
        listView.setAdapter(adapter);

        // loadOrders resets pageIndex to 0 and must run before any fetchPage, because callback is
        // null until it does.
        this.loadOrders();

        hasMore = true;

    }

    /**
     * Returns without sending a request when there is no login info, and the refresh indicators
     * are then left as they are.
     */
    public void fetchPage(int pageIndex){
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        // For example, pageIndex 2 gives a query ending in pageindex=2&status= followed by
        // MallUtils.STATE_NONE, after the user's id.
        this.callback.getJsonCopy(ApiUrl.baseShopUrl()+ApiUrl.allOrder()+"?userid="+ App.getInstance().getLoginInfoOrRedirect().getId()+"&pageindex="
                +pageIndex+"&status="+ MallUtils.STATE_NONE);
    }

    public void loadOrders(){

        this.pageIndex = 0;

        this.callback = new ApiCallback<AllOrderStaData>(new AllOrderStaData()){
            @Override
            public void onResponse(String jsonString, String message) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }

            @Override
            public void onFailure(okhttp3.Call call, okhttp3.Response response, Exception e) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A failed page is rolled back so the next load-more asks for it again, for
                // example 2 fails, becomes 1, and the next load-more requests 2 again.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParsed(AllOrderStaData result) {

                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();

                if(result!=null){
                    List<AllOrderStaData.Data> pageList=result.getData();
                    orders.addAll(pageList);

                    //处理
                    if(orders!=null){

                        // An empty page ends paging: hasMore becomes false, so load-more returns
                        // false until a refresh or reload sets it to true again.
                        if(pageList.size()==0){
                            Toast.makeText(context, "没有更多数据加载了", Toast.LENGTH_SHORT).show();
                            hasMore = false;
                            pageIndex=0;
                        }else if(orders.size() > 0) {

                            // Only the newly appended orders are turned into rows, for example 10
                            // earlier orders plus a page of 10 gives i from 10 to 19.
                            for(int i=orders.size()-pageList.size(); i<orders.size(); i++) {
                                Order order=new Order();
                                order.setOrderId(orders.get(i).getOrderId());
                                order.setOrderStatus(orders.get(i).getOrderStatus());
                                order.setPayMoney(orders.get(i).getPayMoney());
                                order.setDistribution(orders.get(i).getDistribution());

                                //添加订单头部
                                OrderStatusRow orderStatusRow=new OrderStatusRow(context,order, orders);
                                rows.add(orderStatusRow);

                                //添加订单行
                                ArrayList<AllOrderStaData.Data.Products> proList= (ArrayList<AllOrderStaData.Data.Products>) orders.get(i).getProducts();
                                if(proList.size()>0){
                                    for (int x = 0; x < proList.size(); x ++) {
                                        OrderGoods goods = new OrderGoods();
                                        goods.setProductImage(proList.get(x).getProductImage());
                                        goods.setProductName(proList.get(x).getProductName());
                                        goods.setProDescription(proList.get(x).getProDescription());
                                        goods.setSpecificationsName(proList.get(x).getSpecificationsName());
                                        goods.setBuyPrice(proList.get(x).getBuyPrice());
                                        goods.setBuyCount(proList.get(x).getBuyCount());
                                        goods.setSpecificationsImage(proList.get(x).getSpecificationsImage());
                                        goods.setDiscountPrice(proList.get(x).getDiscountPrice());

                                        GoodsRow goodsRow = new GoodsRow(context, goods,order);
                                        rows.add(goodsRow);
                                    }
                                }

                                //添加订单尾部
                                footerRow= new AbstractOrderBottom(context, order,orders,proList){
                                    @Override
                                    public void onOrderListChanged(List<AllOrderStaData.Data> orders) {
                                        onBGARefreshLayoutBeginRefreshing(refreshLayout);
                                    }

                                    @Override
                                    public void reloadOrder() {
                                        onBGARefreshLayoutBeginRefreshing(refreshLayout);
                                    }
                                };

                                rows.add(footerRow);
                            }
                        }
                    }

                    // The rows list given to setData is the same list the adapter already holds.
                    adapter.setData(rows);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        this.fetchPage(pageIndex);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // Refresh clears both lists and the adapter, then asks for page 0 again through the
        // existing callback.
        this.pageIndex=0;
        rows.clear();

        orders.clear();

        adapter.clear();
        //获取第一页数据
        this.fetchPage(pageIndex);

        hasMore = true;

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load-more is running. When true, pageIndex
        // moves ahead before the request is sent.
        if (hasMore) {
            this.pageIndex++;

            this.fetchPage(pageIndex);

            return true;
        }
        return false;
    }
}
