/*
 * Lists the signed-in user's run orders with the MallUtils.STATE_TWO status filter in a paged,
 * pull-to-refresh list, with a cellPay action on status 1 rows and a tail screen for every row.
 * onResume rebuilds the list, attaches a new adapter and calls initRequest, which creates the
 * response callback and requests page 0. The refresh and load-more delegate methods move pageIndex
 * and call loadOrders. Each parsed page is appended to orderList, which OrderAdapter reads
 * directly. When confirmOrder gets a success flag back, it reloads from page 0 through the refresh
 * handler.
 */
package com.branolin.me.module.repair.runorder;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.pairmodel.RunOrderList;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.repair.RunOrderTail;
import com.branolin.net.common.ApiParams;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

public class WaitSendFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate  {
    /**
     * The same object as the adapter's orders list. It is replaced on each onResume, cleared on
     * refresh and grown by each parsed page.
     */
    private List<RunOrderList.Data> orderList;
    private Context context;
    /**
     * Page number sent as the offset query value. Load-more adds one, a failed load subtracts one
     * but never goes below 0, and a refresh or an empty page resets it to 0.
     */
    private int pageIndex;
    /**
     * Set to false by an empty page, which makes load-more return false until a refresh sets it to
     * true again.
     */
    private boolean hasMore;
    /**
     * Created in initRequest and needed by loadOrders, so initRequest has to run before any page
     * is requested.
     */
    private com.branolin.me.module.mallact.request.ApiCallback orderRequest;//获取订单
    private BGARefreshLayout refreshLayout;
    private ListView listView;
    private OrderAdapter orderAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.totalorder,null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wired here because initViews has already filled refreshLayout during onCreateView. With
        // this fragment as delegate, a pull or a scroll to the end reaches the two
        // BGARefreshLayout methods below.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    protected void initViews(View view) {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.lv);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onResume() {
        // Every resume drops the old rows and loads page 0 again, so returning to this screen
        // always starts from the first page.
        initData();
        super.onResume();
    }

    protected void initData() {
        orderList = new ArrayList<>();
        orderList.clear();
        orderAdapter = new OrderAdapter(orderList, context);
        // Attached before any request, so the list is bound to the empty list while page 0 loads.
        listView.setAdapter(orderAdapter);
        pageIndex = 0;
        initRequest();
        hasMore = true;
    }

    public void initRequest() {
        // All three callbacks stop both the refresh and the load-more indicators, so neither
        // spinner stays visible whichever callback ends the request.
        orderRequest = new com.branolin.me.module.mallact.request.ApiCallback<RunOrderList>(new RunOrderList()
        ) {
            @Override
            public void onResponse(String url, String responseStr) {//自定义的响应
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }

            @Override
            public void onFailure(Call call, Response response, Exception exception) { // 网络错误或者从网络请求返回码不合法时调用
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Undoes the increment made by load-more so that the same page can be asked for
                // again. For example, a failed page 3 puts pageIndex back to 2, and the next
                // load-more requests 3.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onParsed(RunOrderList responseObject) { // 响应成功，并解析后回调（responseObject为解析的对象）
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A null parsed object only stops the indicators.
                if (responseObject != null) {
                    List<RunOrderList.Data> temp = responseObject.getData();
                    // An empty page ends paging and resets pageIndex to 0. A non-empty page is
                    // appended after the rows already shown.
                    if (temp.size() == 0) {
                        hasMore = false;
                        pageIndex = 0;
                    }
                    if (temp.size() > 0) {
                        orderList.addAll(temp);
                    }
                    orderAdapter.notifyDataSetChanged();
                }
            }
        };
        // The first request is sent right away for the current pageIndex, which initData has set
        // to 0.
        loadOrders(pageIndex);
    }

    public void loadOrders(int index) {
        // The user id, the page number as offset, PAGE_SIZE as limit and STATE_TWO as the status
        // filter are all joined into the query string.
        orderRequest.getJsonCopy(ApiUrl.baseShopUrl() +ApiUrl.runOrderList()+"userid="+App.getInstance().getLoginInfoOrRedirect().getId()+"&offset="+index+"&limit="+MallUtils.PAGE_SIZE+"&status="+ MallUtils.STATE_TWO);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Full reload. The rows are cleared and the adapter is notified before the request, so the
        // old rows vanish at once, and hasMore is reset so paging can continue.
        pageIndex = 0;
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        loadOrders(pageIndex);
        hasMore = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true after requesting the next page (pageIndex 1 becomes 2 and page 2 is
        // requested), or false once an empty page has cleared hasMore.
        if (hasMore) {
            pageIndex++;
            loadOrders(pageIndex);
            return true;
        }
        return false;
    }

    /**
     * On a success flag it shows the qxorder toast and reloads from page 0. An error shows its
     * message; the session-expired callback does nothing.
     */
    public void confirmOrder(String OrderNo, final Context context) {
        ApiParams apiParams = new ApiParams();
        new RequestBuilder()
                .setUrl(ApiUrl.cellRunOrder() + "orderid=" + OrderNo)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {

                    @Override
                    public void onSuccess(BaseDatamall responseObject) {
                        // Without the success flag, nothing is shown and the list stays as it is.
                        // With it, the refresh handler clears the list and fetches page 0 again.
                        if (responseObject.isSuccess()) {
                            Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                            onBGARefreshLayoutBeginRefreshing(refreshLayout);
                        }
                    }

                    @Override
                    public void onError(String data, Integer responseCode) {
                        Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });
    }
    //订单适配器
    public class OrderAdapter extends BaseAdapter {
        private Context context;
        private List<RunOrderList.Data> orders;

        public OrderAdapter(List<RunOrderList.Data> orders, Context context) {
            this.orders = orders;
            this.context = context;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A new row stores its looked-up views in a ViewHolder set as its tag, and a recycled
            // row reads them back instead of calling findViewById again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.run_order_item, null);
                viewHolder.orderNumView = (TextView) convertView.findViewById(R.id.orde_num);
                viewHolder.stateView = (TextView) convertView.findViewById(R.id.state);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.out_ress);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.place_time);
                viewHolder.costView = (TextView) convertView.findViewById(R.id.pre_cost);
                viewHolder.cellPayView = (TextView) convertView.findViewById(R.id.cell_pays);
                viewHolder.tailView = (TextView) convertView.findViewById(R.id.order_tail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final String orderId = orders.get(position).getOrderId();
            // A null field leaves the text the recycled row already had, since nothing clears it.
            if (orderId != null) {
                viewHolder.orderNumView.setText(context.getResources().getString(R.string.number) + orderId);
            }
            String paddress = orders.get(position).getPickupAddress();
            if (paddress != null) {
                viewHolder.addressView.setText(context.getResources().getString(R.string.outress) + paddress);
            }
            String time = orders.get(position).getCreateTime();
            if (time != null) {
                // Every "T" becomes a space, so a timestamp with a T between its date and time
                // parts reads as date, space, time.
                if (time.contains("T")) {
                    viewHolder.timeView.setText(context.getResources().getString(R.string.placetime) + time.replace("T", " "));
                }else{
                    viewHolder.timeView.setText(context.getResources().getString(R.string.placetime) + time);
                }
            }
            double cost = orders.get(position).getOrderPrice();
            // Concatenating a double prints at least one decimal: 8.5 shows as ¥8.5 and 8 as ¥8.0.
            viewHolder.costView.setText(context.getResources().getString(R.string.order) + "¥" + cost);
            // Only status 1 shows cellPay; statuses 2 to 4 hide it and keep tail visible. Any
            // other value leaves the row's visibility and state text as they were from its last
            // bind.
            switch (orders.get(position).getStatus()) {
                case 1:
                    viewHolder.cellPayView.setVisibility(View.VISIBLE);
                    viewHolder.tailView.setVisibility(View.VISIBLE);
                    viewHolder.stateView.setText(context.getResources().getString(R.string.nopay));
                    viewHolder.cellPayView.setText(context.getResources().getString(R.string.cellorder));
                    viewHolder.tailView.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 2:
                    viewHolder.cellPayView.setVisibility(View.GONE);
                    viewHolder.stateView.setText(context.getResources().getString(R.string.wait_sen));
                    viewHolder.tailView.setVisibility(View.VISIBLE);
                    viewHolder.tailView.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 3:
                    viewHolder.cellPayView.setVisibility(View.GONE);
                    viewHolder.stateView.setText(context.getResources().getString(R.string.midsend));
                    viewHolder.tailView.setVisibility(View.VISIBLE);
                    viewHolder.tailView.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 4:
                    viewHolder.cellPayView.setVisibility(View.GONE);
                    viewHolder.stateView.setText(context.getResources().getString(R.string.has_finished));
                    viewHolder.tailView.setVisibility(View.VISIBLE);
                    viewHolder.tailView.setText(context.getResources().getString(R.string.orderTail));
                    break;
                default:
                    break;
            }
            // Listeners are set on every bind so that a recycled row acts on the orderId of its
            // current position.
            viewHolder.cellPayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmOrder(orderId, context);
                }
            });
            viewHolder.tailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RunOrderTail.start(context, orderId);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView orderNumView;
            TextView stateView;
            TextView addressView;
            TextView timeView;
            TextView costView;
            TextView cellPayView;
            TextView tailView;
        }
    }
}
