/*
 * Lists orders requested with status MallUtils.STATE_THREE in a ListView inside a
 * BGARefreshLayout, loading them page by page. A resume rebuilds the list and adapter and fetches
 * page 0. Pull-down refresh and load-more arrive at the delegate methods, which adjust the shared
 * page counter before calling requestPage. The callback from initRequest adds each parsed page to
 * the list the adapter displays, and rolls page and hasMore back after a failure or an empty page.
 * Rows link to completeOrder, which reloads from page 0 on success, and to RunOrderTail for the
 * row's order.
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

public class MidSendFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private ListView listView;
    /**
     * The adapter reads this very list, so rows added or cleared here appear once
     * notifyDataSetChanged is called; initData swaps in a new list on each resume.
     */
    private List<RunOrderList.Data> orders;
    private RunOrderAdapter adapter;
    private ApiCallback<RunOrderList> orderRequest;

    /**
     * Page index sent as the offset. It goes back to 0 on resume, on refresh and when an empty
     * page arrives.
     */
    private int page;
    //是否还有可加载的。。。
    private boolean hasMore;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.totalorder, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegate can only be set once onCreateView has assigned refreshLayout; after this,
        // pull-down and load-more call the two onBGARefreshLayout methods.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because onCreate precedes onCreateView and onActivityCreated, context is ready when the
        // refresh header and adapter are built.
        context = getActivity();
    }

    protected void initViews(View view) {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.lv);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setVerticalScrollBarEnabled(true);
    }

    /**
     * Each resume creates a new list and adapter and requests the first page, so the screen
     * reloads every time it returns to the front.
     */
    @Override
    public void onResume() {
        initData();
        super.onResume();
    }

    protected void initData() {

        // The list and adapter are created before initRequest fires the first request, because its
        // callback fills orders and notifies adapter; setting the adapter on the ListView waits
        // for onParsed.
        orders = new ArrayList<>();
        orders.clear();
        adapter = new RunOrderAdapter(orders, context);
        page = 0;
        initRequest();
        hasMore = true;
    }

    public void initRequest() {
        // endRefreshing() and endLoadingMore() are called at the start of every callback: raw response, failure and parsed
        // result alike.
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
                // A failed load-more moves page back so the next gesture retries it: a failure on
                // page 3 leaves page at 2 and the next load-more requests 3 again; page 0 is never
                // made negative.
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
                    // No rows means the end: after pages 0 to 2, an empty page 3 sets hasMore to
                    // false and page to 0, and load-more stays idle until refresh or resume
                    // reopens it.
                    if (loaded.size() == 0) {
                        hasMore = false;
                        page = 0;
                    }
                    if (loaded.size() > 0) {
                        orders.addAll(loaded);
                        // Attaches the adapter when the first non-empty page since initData
                        // arrives; the identity check stops later pages from setting it again.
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
        // Parameters are joined into the URL by hand: userid from the login info, offset set to
        // the page index (page 1 sends offset=1, not a row count), limit MallUtils.PAGE_SIZE and
        // status MallUtils.STATE_THREE.
        orderRequest.getJsonCopy(ApiUrl.baseShopUrl() + ApiUrl.runOrderList() +
                "userid=" + App.getInstance().getLoginInfoOrRedirect().getId()
                + "&offset=" + nextPage + "&limit=" + MallUtils.PAGE_SIZE + "&status=" + MallUtils.STATE_THREE);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Emptying the list and notifying before the request clears the screen at once rather than
        // on response; setting hasMore again lets load-more run after a previous empty page.
        page = 0;
        orders.clear();
        adapter.notifyDataSetChanged();
        requestPage(page);
        hasMore = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // When hasMore is false it returns false and sends nothing; otherwise it raises page, say
        // from 0 to 1, and requests that offset.
        if (hasMore) {
            page++;
            requestPage(page);
            return true;
        }
        return false;
    }

    /**
     * Posts the order id to ApiUrl.cellRunOrder(); the qxorder toast and the reload from page 0
     * through the refresh handler happen only when the returned BaseDatamall reports isSuccess.
     */
    public void completeOrder(String orderId, final Context context) {
        ApiParams apiParams = new ApiParams();
        RequestBuilder fivestar = new RequestBuilder()
                .setUrl(ApiUrl.cellRunOrder() + "orderid=" + orderId)
                .setDataClass(BaseDatamall.class);
        fivestar.build().execute(new com.branolin.net.request.ApiCallback<BaseDatamall>() {

            @Override
            public void onSuccess(BaseDatamall result) {
                if (result.isSuccess()) {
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
     * Keeps a reference to the fragment's list rather than copying it, which is why initData
     * builds a new adapter each time it builds a new list. getItemId returns the position.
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

            ViewHolder holder = null;

            // Only a fresh row is inflated and searched for its seven TextViews; a reused row
            // carries its ViewHolder in the tag and still shows the previous row's texts until the
            // setters below run.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.run_order_item, null);
                holder.orderNumText = (TextView) convertView.findViewById(R.id.orde_num);
                holder.stateText = (TextView) convertView.findViewById(R.id.state);
                holder.addressText = (TextView) convertView.findViewById(R.id.out_ress);
                holder.placeTimeText = (TextView) convertView.findViewById(R.id.place_time);
                holder.priceText = (TextView) convertView.findViewById(R.id.pre_cost);
                holder.payText = (TextView) convertView.findViewById(R.id.cell_pays);
                holder.tailText = (TextView) convertView.findViewById(R.id.order_tail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String orderId = orders.get(position).getOrderId();
            if (null != orderId) {
                holder.orderNumText.setText(context.getResources().getString(R.string.number) + orderId);
            }
            String sendAddress = orders.get(position).getPickupAddress();
            if (null != sendAddress) {
                holder.addressText.setText(context.getResources().getString(R.string.outress) + sendAddress);
            }

            String placeTime = orders.get(position).getCreateTime();
            if (null != placeTime) {
                // Each T becomes a space, so 10T30 is shown as 10 30; a value with no T is
                // displayed as received.
                if (placeTime.contains("T")) {
                    holder.placeTimeText.setText(context.getResources().getString(R.string.placetime)
                            + placeTime.replace("T", " "));
                } else {
                    holder.placeTimeText.setText(context.getResources().getString(R.string.placetime) + placeTime);
                }
            }

            final double orderPrice = orders.get(position).getOrderPrice();
            // Java's default double formatting is used, so 8.5 appears as ¥8.5 and 8 as ¥8.0.
            holder.priceText.setText(context.getResources().getString(R.string.order) + "¥" + orderPrice);

            // payText is shown only for status 1; statuses 2, 3 and 4 hide it and keep tailText,
            // with a different state string each. A value outside 1 to 4 hits no case, so the
            // reused row keeps its earlier visibility and state text.
            switch (orders.get(position).getStatus()) {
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

            // New listeners on each bind tie clicks to the orderId of the row currently displayed;
            // payText calls the outer fragment's completeOrder, tailText opens RunOrderTail with
            // that id.
            holder.payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeOrder(orderId, context);
                }
            });
            holder.tailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RunOrderTail.start(context, orderId);
                }
            });
            return convertView;
        }

        class ViewHolder {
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
