/*
 * Shows a paged, pull-to-refresh list of orders whose status query parameter is
 * MallUtils.STATE_FOUR, using a BGARefreshLayout wrapped around a ListView. Each onResume builds a
 * new list and adapter and asks for page 0. Pull-down and load-more gestures reach the two
 * delegate methods, which set the shared page counter and call requestPage. The callback built in
 * initRequest appends each parsed page to the list the adapter reads, and rolls page and hasMore
 * back after a failure or an empty page. A row can post its order id through completeOrder, which
 * reloads from page 0 on success, or open RunOrderTail for that order.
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
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.module.repair.RunOrderTail;
import com.branolin.net.common.ApiParams;
import com.branolin.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

public class CompleFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Rows on screen; the adapter holds this same instance, so addAll and clear here show up in
     * getCount after notifyDataSetChanged. Replaced on every resume.
     */
    private List<RunOrderList.Data> orders;
    private RunOrderAdapter adapter;
    private ApiCallback<RunOrderList> orderRequest;

    /**
     * Page index sent as the offset. It is reset to 0 on resume, on refresh and when an empty page
     * arrives.
     */
    private int page;
    //是否还有可加载的。。。
    private boolean hasMore;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.totalorder,null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Routes pull-down and load-more gestures to the delegate methods below; done here rather
        // than in onCreate because refreshLayout is only assigned in onCreateView.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onActivityCreated, so context is set before the
        // refresh header is built with it.
        context = getActivity();
    }

    protected void initViews(View view) {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.lv);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setVerticalScrollBarEnabled(true);
    }

    /**
     * Every resume builds a fresh list and adapter and requests the first page, so returning to
     * the screen reloads the rows instead of keeping the old ones.
     */
    @Override
    public void onResume() {
        initData();
        super.onResume();
    }

    protected void initData(){

        // orders and adapter have to exist before initRequest sends page 0, since its callback
        // appends to orders and notifies adapter; the adapter is attached to the ListView only in
        // onParsed.
        orders = new ArrayList<>();
        orders.clear();
        adapter = new RunOrderAdapter(orders, context);
        page = 0;
        initRequest();
        hasMore = true;
    }

    public void initRequest() {
        // endRefreshing() and endLoadingMore() run first in all three callbacks, whether the request failed, returned raw
        // data or was parsed.
        orderRequest = new ApiCallback<RunOrderList>(new RunOrderList()) {

            @Override
            public void onResponse(String data, String errMsg) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Undoes the load-more increment so the same offset is retried: if page 2 fails,
                // page drops back to 1 and the next load-more asks for 2 again; a failed page 0
                // stays 0.
                if (page > 0) {
                    page--;
                }
            }

            @Override
            public void onParsed(RunOrderList response) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (response != null) {
                    List<RunOrderList.Data> loaded = response.getData();
                    // An empty page ends paging: with pages 0 and 1 loaded and page 2 empty,
                    // hasMore becomes false and page returns to 0, so later load-more gestures
                    // send nothing until a refresh or resume.
                    if (loaded.size() == 0) {
                        hasMore = false;
                        page = 0;
                    }
                    if (loaded.size() > 0) {
                        orders.addAll(loaded);
                        if (listView.getAdapter() != adapter) {
                            listView.setAdapter(adapter);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
        requestPage(page);
    }

    public void requestPage(int nextPage) {
        // Query built by concatenation: userid from the login info, offset equal to the page index
        // itself (the third page sends offset=2), limit MallUtils.PAGE_SIZE and status
        // MallUtils.STATE_FOUR.
        orderRequest.getJsonCopy(ApiUrl.baseShopUrl()+ApiUrl.runOrderList()+
                "userid="+ App.getInstance().getLoginInfoOrRedirect().getId()
                +"&offset="+nextPage +"&limit="+ MallUtils.PAGE_SIZE+"&status="+ MallUtils.STATE_FOUR);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clears and notifies before requesting, so the old rows leave the screen right away
        // instead of when the response arrives; hasMore is reopened so paging works again after an
        // earlier empty page.
        page = 0;
        orders.clear();
        adapter.notifyDataSetChanged();
        requestPage(page);
        hasMore = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With paging ended, no request is sent and false goes back to the layout; otherwise page
        // steps by one, e.g. from 1 to 2, and that offset is requested.
        if (hasMore) {
            page++;
            requestPage(page);
            return true;
        }
        return false;
    }

    /**
     * Sends the order id to ApiUrl.cellRunOrder(); only when the parsed BaseDatamall reports
     * isSuccess does it show the qxorder toast and reload from page 0 through the refresh handler.
     */
    public void completeOrder(String orderId,final Context context){
        ApiParams apiParams= new ApiParams();
        RequestBuilder fivestar=new RequestBuilder()
                .setUrl(ApiUrl.cellRunOrder()+"orderid="+orderId)
                .setDataClass(BaseDatamall.class);
        fivestar.build().execute(new com.branolin.net.request.ApiCallback<BaseDatamall>() {

            @Override
            public void onSuccess(BaseDatamall result) {
                if(result.isSuccess()) {
                    Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                    onBGARefreshLayoutBeginRefreshing(refreshLayout);
                }
            }

            @Override
            public void onSessionExpired() {

            }

            @Override
            public void onError(String msg, Integer code) {

            }
        });
    }

    /**
     * Works on the fragment's orders instance itself, not a copy, so initData creates a new
     * adapter whenever it creates a new list. getItemId is just the position.
     */
    public class RunOrderAdapter extends BaseAdapter {

        private List<RunOrderList.Data> orders;

        private Context context;

        public RunOrderAdapter(List<RunOrderList.Data> orders, Context context) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder  = null;

            // A new row is inflated and its seven TextViews looked up once; a recycled row brings
            // its ViewHolder in the tag and keeps whatever texts it showed before until they are
            // set below.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.run_order_item, null);
                holder.orderNumText = (TextView) convertView.findViewById(R.id.orde_num);
                holder.stateText = (TextView) convertView.findViewById(R.id.state);
                holder.addressText = (TextView) convertView.findViewById(R.id.out_ress);
                holder.placeTimeText = (TextView) convertView.findViewById(R.id.place_time);
                holder.priceText = (TextView) convertView.findViewById(R.id.pre_cost);
                holder.payText=(TextView)convertView.findViewById(R.id.cell_pays);
                holder.tailText=(TextView)convertView.findViewById(R.id.order_tail);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            final String orderId=orders.get(position).getOrderId();
            if (null != orderId) {
                holder.orderNumText.setText(context.getResources().getString(R.string.number)+orderId);
            }
            String sendAddress=orders.get(position).getPickupAddress();
            if (null != sendAddress){
                holder.addressText.setText(context.getResources().getString(R.string.outress)+sendAddress);
            }

            String placeTime=orders.get(position).getCreateTime();
            if (null != placeTime){
                // Every T is replaced by a space, so 10T30 displays as 10 30; a string without T
                // is shown unchanged.
                if (placeTime.contains("T")){
                    holder.placeTimeText.setText(context.getResources().getString(R.string.placetime)
                            +placeTime.replace("T"," "));
                }else{
                    holder.placeTimeText.setText(context.getResources().getString(R.string.placetime)+placeTime);
                }
            }

            final double orderPrice=orders.get(position).getOrderPrice();
            // The double uses Java's default formatting, so 12.5 shows as ¥12.5 and 12 shows as
            // ¥12.0.
            holder.priceText.setText(context.getResources().getString(R.string.order)+"¥"+orderPrice);

            // Only status 1 makes payText visible; 2 to 4 hide it and keep tailText, each with its
            // own state string. Any other value matches no case and leaves the recycled row's
            // visibility and state text as they were.
            switch (orders.get(position).getStatus()){
                case 1:
                    holder.payText.setVisibility(View.VISIBLE);
                    holder.tailText.setVisibility(View.VISIBLE);
                    holder.stateText.setText(context.getResources().getString(R.string.nopay));
                    holder.payText.setText(context.getResources().getString(R.string.cellorder));
                    holder.tailText.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 2:
                    holder.payText.setVisibility(View.GONE);
                    holder.stateText.setText(context.getResources().getString(R.string.wait_sen));
                    holder.tailText.setVisibility(View.VISIBLE);
                    holder.tailText.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 3:
                    holder.payText.setVisibility(View.GONE);
                    holder.stateText.setText(context.getResources().getString(R.string.midsend));
                    holder.tailText.setVisibility(View.VISIBLE);
                    holder.tailText.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 4:
                    holder.payText.setVisibility(View.GONE);
                    holder.stateText.setText(context.getResources().getString(R.string.has_finished));
                    holder.tailText.setVisibility(View.VISIBLE);
                    holder.tailText.setText(context.getResources().getString(R.string.orderTail));
                    break;
            }

            // Listeners are reset on every bind so a click uses the orderId of the row now shown;
            // payText calls the outer fragment's completeOrder and tailText opens RunOrderTail
            // with the same id.
            holder.payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeOrder(orderId,context);
                }
            });
            holder.tailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RunOrderTail.start(context,orderId);
                }
            });
            return convertView;
        }
        class ViewHolder{
            TextView orderNumText;
            TextView stateText;
            TextView addressText;
            TextView placeTimeText;
            TextView priceText;
            TextView payText;
            TextView tailText;
        }
    }
}
