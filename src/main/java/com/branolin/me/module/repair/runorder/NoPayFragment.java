/*
 * Shows the signed-in user's run orders in a pull-to-refresh list, one server page at a time,
 * filtered by status MallUtils.STATE_ONE, and lets the user pay, cancel or open each order's tail
 * screen. initData and loadOrders build a single callback that requestPage reuses for every page;
 * the refresh and load-more delegate methods only move pageNo and call requestPage again. Parsed
 * pages are appended to the orders list, which the adapter reads directly. Paying runs from a
 * row's pay view to PayDialog, then selectPayType, then handlePayData. All three share the payType
 * field, which the dialog's radio buttons write.
 */
package com.branolin.me.module.repair.runorder;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.model.pairmodel.RunOrderList;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.mallact.order.OrderPayHelper;
import com.branolin.me.module.repair.RunOrderTail;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NoPayFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Replaced on every onResume; it is attached to listView only once a non-empty page arrives.
     */
    private RunOrderAdapter adapter;
    /**
     * Built once per loadOrders call and reused by requestPage for every later page and refresh.
     */
    private com.branolin.me.module.mallact.request.ApiCallback<RunOrderList> runOrderCallback;
    /**
     * The same list instance is handed to the adapter, so adding to or clearing it here changes
     * what the adapter shows after notifyDataSetChanged.
     */
    private List<RunOrderList.Data> orders;
    private Context context;
    /**
     * Zero-based page counter sent as the offset parameter; it goes up on load-more and comes back
     * down on failure.
     */
    private int pageNo;
    /**
     * Cleared when a page comes back empty, which stops load-more until the next refresh or
     * resume.
     */
    private boolean hasMore;
    /**
     * Shared by PayDialog, which writes it and preselects from it, and by handlePayData, which
     * branches on it; it is never reset, so the last choice carries over to the next dialog.
     */
    private int payType = 1; //默认微信支付

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.totalorder, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshLayout exists by now because onCreateView ran initViews before this callback.
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so the adapter and the refresh view holder get the host activity as their
        // context.
        context = getActivity();
    }

    protected void initViews(View view) {
        // The refresh container and the list are separate views; the list sits inside the refresh
        // layout.
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.lv);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to this screen discards the old list and adapter and
        // fetches page 0 again.
        initData();
        super.onResume();
    }

    protected void initData() {
        // A fresh list each time, so the new adapter never shares rows with one from an earlier
        // resume.
        orders = new ArrayList<>();
        orders.clear();
        adapter = new RunOrderAdapter(orders, context);
        pageNo = 0;
        // hasMore is set after the request starts; a response that arrives later can still set it
        // back to false.
        loadOrders();
        hasMore = true;
    }

    public void loadOrders() {
        runOrderCallback = new com.branolin.me.module.mallact.request.ApiCallback<RunOrderList>(new RunOrderList()) {
            @Override
            public void onResponse(String url, String responseStr) {
                // These two calls let the refresh layout's spinners stop whichever action started
                // the request.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }

            @Override
            public void onFailure(Call call, Response response,
                                  Exception exception) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Steps back so the next load-more asks for the same page again, e.g. pageNo 2
                // fails, drops to 1, and the next load-more requests 2 again. At 0 it stays at 0.
                if (pageNo > 0) {
                    pageNo--;
                }
            }

            @Override
            public void onParsed(RunOrderList data) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (data != null) {
                    List<RunOrderList.Data> daos = data.getData();
                    // An empty page ends paging: say pages 0 and 1 held data and page 2 is empty,
                    // then hasMore turns false and pageNo goes back to 0.
                    if (daos.size() == 0) {
                        hasMore = false;
                        pageNo = 0;
                    }
                    if (daos.size() > 0) {
                        orders.addAll(daos);
                        // Attaches the adapter on the first non-empty page, so an empty first
                        // response leaves the list with no adapter.
                        if (listView.getAdapter() != adapter) {
                            listView.setAdapter(adapter);
                        }
                    }
                    // Runs for empty pages too, so a refresh that returns nothing still redraws
                    // the list after the clear.
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // Uses the current pageNo, which initData resets to zero.
        requestPage(pageNo);
    }

    /**
     * Needs runOrderCallback from loadOrders first. The URL carries the user id, the page number
     * as offset, MallUtils.PAGE_SIZE as limit and the status filter.
     */
    public void requestPage(int pageNo) {
        runOrderCallback.getJsonCopy(ApiUrl.baseShopUrl() + ApiUrl.runOrderList() + "userid=" + App.getInstance().getLoginInfoOrRedirect().getId()
                + "&offset=" + pageNo + "&limit=" + MallUtils.PAGE_SIZE + "&status=" + MallUtils.STATE_ONE);
    }

    /**
     * Also called after a pay tap and after a successful cancel to reload from scratch: page 0,
     * with the list emptied first.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        pageNo = 0;
        orders.clear();
        // Notifies at once so the emptied list is drawn while the page 0 request is in flight.
        adapter.notifyDataSetChanged();
        requestPage(pageNo);
        hasMore = true;
    }

    /**
     * Returning false when hasMore is off makes no request, so the layout does not wait for one to
     * end.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (hasMore) {
            pageNo++;
            requestPage(pageNo);
            return true;
        }
        return false;
    }

    /**
     * Reads the fragment's orders list by reference and builds rows from the run_order_item
     * layout. getItemId simply returns the row position.
     */
    public class RunOrderAdapter extends BaseAdapter {
        private List<RunOrderList.Data> data;
        private Context context;

        public RunOrderAdapter(List<RunOrderList.Data> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the row views only for new rows; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.run_order_item, null);
                holder.tvOrderNum = (TextView) convertView.findViewById(R.id.orde_num);
                holder.tvState = (TextView) convertView.findViewById(R.id.state);
                holder.tvOutRess = (TextView) convertView.findViewById(R.id.out_ress);
                holder.tvPlaceTime = (TextView) convertView.findViewById(R.id.place_time);
                holder.tvPreCost = (TextView) convertView.findViewById(R.id.pre_cost);
                holder.tvCellPays = (TextView) convertView.findViewById(R.id.cell_pays);
                holder.tvPay = (TextView) convertView.findViewById(R.id.pay);
                holder.tvOrderTail = (TextView) convertView.findViewById(R.id.order_tail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A final copy of the order id so the three click listeners below can capture it.
            final String orderId;
            String ordeId = data.get(position).getOrderId();
            orderId = ordeId;
            if (ordeId != null) {
                holder.tvOrderNum.setText(context.getResources().getString(R.string.number) + ordeId);
            }
            String address = data.get(position).getPickupAddress();
            if (address != null) {
                holder.tvOutRess.setText(context.getResources().getString(R.string.outress) + address);
            }
            String time = data.get(position).getCreateTime();
            if (time != null) {
                // Turns a timestamp that separates date and time with "T" into one with a space;
                // values with no "T" are shown unchanged.
                if (time.contains("T")) {
                    String timeChange = time.replace("T", " ");
                    holder.tvPlaceTime.setText(context.getResources().getString(R.string.placetime) + timeChange);
                } else {
                    holder.tvPlaceTime.setText(context.getResources().getString(R.string.placetime) + time);
                }

            }
            double money = data.get(position).getOrderPrice();
            // The double is added to the text as is, e.g. an order price of 12.5 shows as ¥12.5
            // after the order label.
            holder.tvPreCost.setText(context.getResources().getString(R.string.order) + "¥" + money);

            int state = data.get(position).getStatus();
            // Status 1 shows the pay, cancel and tail actions. Statuses 2, 3 and 4 hide pay and
            // cancel and keep only the tail action. Any other value leaves visibility and state
            // text untouched.
            switch (state) {
                case 1:
                    holder.tvCellPays.setVisibility(View.VISIBLE);
                    holder.tvOrderTail.setVisibility(View.VISIBLE);
                    holder.tvPay.setVisibility(View.VISIBLE);
                    holder.tvPay.setText(context.getResources().getString(R.string.zhif));
                    holder.tvState.setText(context.getResources().getString(R.string.nopay));
                    holder.tvCellPays.setText(context.getResources().getString(R.string.cellorder));
                    holder.tvOrderTail.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 2:
                    holder.tvCellPays.setVisibility(View.GONE);
                    holder.tvState.setText(context.getResources().getString(R.string.wait_sen));
                    holder.tvPay.setVisibility(View.GONE);
                    holder.tvOrderTail.setVisibility(View.VISIBLE);
                    holder.tvOrderTail.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 3:
                    holder.tvCellPays.setVisibility(View.GONE);
                    holder.tvState.setText(context.getResources().getString(R.string.midsend));
                    holder.tvPay.setVisibility(View.GONE);
                    holder.tvOrderTail.setVisibility(View.VISIBLE);
                    holder.tvOrderTail.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 4:
                    holder.tvPay.setVisibility(View.GONE);
                    holder.tvCellPays.setVisibility(View.GONE);
                    holder.tvState.setText(context.getResources().getString(R.string.has_finished));
                    holder.tvOrderTail.setVisibility(View.VISIBLE);
                    holder.tvOrderTail.setText(context.getResources().getString(R.string.orderTail));
                    break;
            }
            // The listeners are set again on every bind, so a recycled row always acts on the
            // order it now shows.
            holder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoPayFragment.PayDialog dialog = new NoPayFragment.PayDialog(context, orderId);
                    dialog.show();
                    // The refresh starts right after show() returns, while the dialog is still
                    // open, not after the payment finishes.
                    onBGARefreshLayoutBeginRefreshing(refreshLayout);
                }
            });

            holder.tvCellPays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cellOrder(orderId, context);
                }
            });

            holder.tvOrderTail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RunOrderTail.start(context, orderId);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tvOrderNum;
            TextView tvState;
            TextView tvOutRess;
            TextView tvPlaceTime;
            TextView tvPreCost;
            TextView tvCellPays;
            TextView tvOrderTail;
            TextView tvPay;
        }
    }

    //取消订单
    public void cellOrder(String ordeId, final Context context) {
        ApiParams params = new ApiParams();
        new RequestBuilder()
                .setUrl(ApiUrl.cellRunOrder() + "orderid=" + ordeId)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall baseData) {
                        if (baseData.isSuccess()) {
                            Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                            onBGARefreshLayoutBeginRefreshing(refreshLayout);
                        }

                    }

                    @Override
                    public void onError(String e, Integer code) {
                        // Shows the error text from the request layer as it comes; the code is
                        // ignored.
                        Toast.makeText(context, e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSessionExpired() {
                    }
                });
    }

    //选择支付方式
    public void selectPayType(final String OrderNo, final int Paytype) {
        ApiParams params = new ApiParams();
        params.put("OrderNo", OrderNo);
        params.put("PayType", Paytype);
        new RequestBuilder()
                .setUrl(ApiUrl.selectsType())
                .setHeaders(new HttpHeader().with("post", "post"))
                .setParams(params)
                .setDataClasses(ResponseObjectSet.class, SelectTypeData.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<SelectTypeData>>() {
                    @Override
                    public void onSuccess(ResponseObjectSet<SelectTypeData> selectData) {
                        handlePayData(selectData.getData());
                    }

                    @Override
                    public void onError(String e, Integer code) {
                        Toast.makeText(context, e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });

    }

    /**
     * Branches on the payType field, not on the Paytype argument sent earlier; both hold the same
     * value when the call comes from PayDialog. The order number used is the one returned by the
     * server.
     */
    public void handlePayData(SelectTypeData data) {
        // A null response body starts no payment, and a payType outside 1 to 3 does nothing
        // either.
        if (data != null) {
            double payMoney = data.getPayMoney();
            String orderNo = data.getOrderNo();
            switch (payType) {
                case 1://微信支付
                    OrderPayHelper.payChatOrder(orderNo, AppConfig.wechatSecretKey(), context);
                    break;
                case 2://支付宝支付
                    OrderPayHelper.payOrder(orderNo, AppConfig.alipaySecretKey(), context);
                    break;
                case 3:
                    // The amount goes as a string built from the double, e.g. 30.0 becomes "30.0".
                    UnionsListActivity.start(context, orderNo, payMoney + "");
                    break;
            }
        }

    }

    //支付弹窗
    public class PayDialog extends Dialog implements View.OnClickListener {
        private String orderNo;
        private Context activity;

        public PayDialog(@NonNull Context context, String orderNo) {
            super(context, R.style.dialog_style);
            // The context must be an Activity, or this cast throws a ClassCastException.
            this.activity = (Activity) context;
            this.orderNo = orderNo;
            initView();
        }

        private void initView() {
            final View contentView = LayoutInflater.from(getContext()).inflate(
                    R.layout.dialog_pay_bottom, null);
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_enter_exit_animation);
            // Clears the decor view's left and right padding so the sheet spans the full screen
            // width; top and bottom padding stay the same.
            window.getDecorView().setPadding(0,
                    window.getDecorView().getPaddingTop(), 0,
                    window.getDecorView().getPaddingBottom());
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Must come before the findViewById calls below, which search this content view.
            setContentView(contentView);
            ImageView point = (ImageView) findViewById(R.id.point);
            Button submit = (Button) findViewById(R.id.submit);
            point.setOnClickListener(this);
            submit.setOnClickListener(this);
            RadioGroup group = (RadioGroup) findViewById(R.id.zx_group);
            // Registered before the preselection below, so checking a button there also runs this
            // listener, which writes back the same value.
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //获取变更后的选中项的ID
                    switch (checkedId) {
                        case R.id.pay_btn_wx:
                            //微信支付
                            payType = 1;
                            break;
                        case R.id.pay_btn_al:
                            //支付宝支付
                            payType = 2;
                            break;
                        case R.id.pay_btn_bank:
                            payType = 3;
                            break;
                    }
                }
            });

            RadioButton wxButton = (RadioButton) findViewById(R.id.pay_btn_wx);
            RadioButton zfbButton = (RadioButton) findViewById(R.id.pay_btn_al);
            RadioButton bltButton = (RadioButton) findViewById(R.id.pay_btn_bank);
            // Restores the last choice from the shared payType field, which starts at 1.
            switch (payType) {
                case 1:
                    wxButton.setChecked(true);
                    break;
                case 2:
                    zfbButton.setChecked(true);
                    break;
                case 3:
                    bltButton.setChecked(true);
                    break;
            }

            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int height = contentView.findViewById(R.id.pop_layout)
                            .getTop();
                    int y = (int) event.getY();
                    // A touch that ends above the top of pop_layout, on the dimmed area over the
                    // sheet, closes the dialog. Returning true consumes every touch on the content
                    // view.
                    if (event.getAction() == MotionEvent.ACTION_UP && y < height)
                        dismiss();
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit://提交订单支付
                    dismiss();
                    // The dialog closes even when no request is sent; a null or empty order number
                    // sends none.
                    if (orderNo != null && orderNo.length() > 0) {
                        selectPayType(orderNo, payType);
                    }
                    break;
                case R.id.point:
                    dismiss();
                    break;
            }
        }

    }

}
