/*
 * Shows the signed-in user's run orders in a paged, pull-to-refresh list and lets the user pay for
 * an order, send confirmOrder for it, or open its tail screen. onResume rebuilds the list and
 * adapter and calls initRequest, which creates the shared response callback and requests page 0.
 * The refresh and load-more delegate methods change pageIndex and call loadOrders again. Each
 * parsed page is appended to orderList, which OrderAdapter reads directly. A pay tap opens
 * PayDialog, which stores the choice in the payType field; pay then posts the order, and startPay
 * hands the returned order number to the chosen payment helper or screen.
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

import okhttp3.Response;
import okhttp3.Call;

public class TotalOrderFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * The same list object is given to OrderAdapter, so clear and addAll here appear in the list
     * once notifyDataSetChanged runs. A new list replaces it on every onResume.
     */
    private List<RunOrderList.Data> orderList;
    /**
     * Set from getActivity in onCreate, which runs before onCreateView, so the adapter and the
     * refresh view holder can use it.
     */
    private Context context;
    /**
     * Page number sent as the offset query value. Load-more raises it by one, a failed load lowers
     * it again, and a refresh or an empty page sets it to 0.
     */
    private int pageIndex;
    /**
     * Cleared when a page comes back empty. Load-more then returns false and asks for no more
     * pages until a refresh sets it again.
     */
    private boolean hasMore;
    /**
     * Shared with PayDialog. The dialog preselects the radio button for this value and writes the
     * user's choice back, and startPay switches on it, so the last choice carries over to the next
     * dialog. 1 goes with pay_btn_wx, 2 with pay_btn_al and 3 with pay_btn_bank.
     */
    private int payType = 1;
    /**
     * Created in initRequest and used by loadOrders, so initRequest must run before any page is
     * loaded.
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
        // Wired here because onCreateView has already filled refreshLayout through initViews. With
        // this fragment as delegate, a pull or a scroll to the end calls the two BGARefreshLayout
        // methods below.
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
        // Each resume starts over: initData drops the old list and adapter and fetches page 0
        // again, so coming back to this screen shows the first page freshly loaded.
        initData();
        super.onResume();
    }

    protected void initData() {
        orderList = new ArrayList<>();
        orderList.clear();
        // Creating the adapter does not attach it to listView; onParsed attaches it once a
        // response has been parsed.
        orderAdapter = new OrderAdapter(orderList, context);
        pageIndex = 0;
        initRequest();
        hasMore = true;
    }

    public void initRequest() {
        // Each of the three callbacks stops both the refresh indicator and the load-more
        // indicator, so neither spinner stays on screen whichever callback ends the request.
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
                // Undoes the increment made by load-more so that a retry asks for the same page.
                // For example, a failed page 2 sets pageIndex back to 1, and the next load-more
                // requests page 2 again. At 0 it stays at 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onParsed(RunOrderList responseObject) { // 响应成功，并解析后回调（responseObject为解析的对象）
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A null parsed object changes nothing apart from stopping the indicators.
                if (responseObject != null) {
                    List<RunOrderList.Data> temp = responseObject.getData();
                    // An empty page ends paging: hasMore becomes false and pageIndex goes back to
                    // 0. A non-empty page is appended after the rows already shown, so two full
                    // pages give 2 × PAGE_SIZE rows.
                    if (temp.size() == 0) {
                        hasMore = false;
                        pageIndex = 0;
                    }
                    if (temp.size() > 0) {
                        orderList.addAll(temp);
                    }
                    // The current adapter is attached once, even for an empty first page. Later
                    // pages keep the adapter already attached and only notify it.
                    if (listView.getAdapter() != orderAdapter) {
                        listView.setAdapter(orderAdapter);
                    }
                    orderAdapter.notifyDataSetChanged();
                }
            }
        };
        // The first request is sent as soon as the callback exists, for the current pageIndex,
        // which initData has set to 0.
        loadOrders(pageIndex);
    }

    public void loadOrders(int index) {
       // Every value is appended straight into the query string: the user id from App, the page
       // number as offset, PAGE_SIZE as limit and STATE_NONE as the status filter.
       orderRequest.getJsonCopy(ApiUrl.baseShopUrl() + ApiUrl.runOrderList() + "userid=" + App.getInstance().getLoginInfoOrRedirect().getId() + "&offset=" + index + "&limit=" + MallUtils.PAGE_SIZE + "&status=" + MallUtils.STATE_NONE);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Full reload. Rows are cleared and the adapter is notified at once, so old rows disappear
        // before page 0 arrives, and hasMore is reset so load-more works again.
        pageIndex = 0;
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        loadOrders(pageIndex);
        hasMore = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value tells BGARefreshLayout whether a load started. With hasMore set,
        // pageIndex 3 becomes 4, page 4 is requested and true is returned; after an empty page it
        // returns false.
        if (hasMore) {
            pageIndex++;
            loadOrders(pageIndex);
            return true;
        }
        return false;
    }

    /**
     * Sends cellRunOrder for one order. On a success flag it shows the qxorder toast and reloads
     * from page 0. An error shows its message and leaves the list unchanged; the session-expired
     * callback does nothing.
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
                        // A response without the success flag shows nothing and leaves the list as
                        // it is.
                        if (responseObject.isSuccess()) {
                            Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                            // Reuses the refresh handler, so the list is cleared and page 0 is
                            // fetched again, picking up the order's new state from the server.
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

    //支付订单
    public void pay(String OrderNo, int paytype) {

        ApiParams params = new ApiParams();
        // The order number and the pay type chosen in PayDialog are sent as request params to
        // selectsType, and the data in the reply goes to startPay.
        params.put("OrderNo", OrderNo);
        params.put("PayType", paytype);

        new RequestBuilder()
                .setUrl(ApiUrl.selectsType())
                .setHeaders(new HttpHeader().with("post", "post"))
                .setParams(params)
                .setDataClasses(ResponseObjectSet.class, SelectTypeData.class)
                .build().execute(new ApiCallback<ResponseObjectSet<SelectTypeData>>() {

            @Override
            public void onSuccess(ResponseObjectSet<SelectTypeData> responseObject) {
                SelectTypeData alipayData = responseObject.getData();
                startPay(alipayData);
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

    //支付订单
    public void startPay(SelectTypeData orderObject) {
        // Does nothing if the reply carried no data.
        if (orderObject != null) {
            double paymoney = orderObject.getPayMoney();
            String tradeO = orderObject.getOrderNo();

            // Switches on the payType field, not on the argument pay received; when pay is called
            // from PayDialog, both hold the dialog's choice.
            switch (payType) {
                case 1:
                    OrderPayHelper.payChatOrder(tradeO, AppConfig.wechatSecretKey(), context);
                    break;
                case 2:
                    OrderPayHelper.payOrder(tradeO, AppConfig.alipaySecretKey(), context);
                    break;
                case 3:
                    // The amount is passed as text by string concatenation: 30.5 becomes "30.5"
                    // and 30 becomes "30.0". Any payType other than 1, 2 or 3 starts nothing.
                    UnionsListActivity.start(context, tradeO, paymoney + "");
                default:
                    break;
            }
        }
    }

    //支付代话框
    public class PayDialog extends Dialog implements View.OnClickListener {
        private Context activity;
        private String orderNo;

        public PayDialog(@NonNull Context context, String orderNo) {
            super(context, R.style.dialog_style);
            // The constructor casts context to Activity, so the dialog must be built with an
            // Activity context or the cast throws ClassCastException.
            this.activity = (Activity) context;
            // Submit calls pay only when this is non-null and non-empty.
            this.orderNo = orderNo;
            initView();
        }

        private void initView() {
            final View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay_bottom, null);
            Window window = this.getWindow();
            // Sets the window up as a bottom sheet: anchored to the bottom, full width, height
            // wrapping its content, and with the decor view's side padding set to zero so the
            // content reaches both screen edges.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_enter_exit_animation);
            window.getDecorView().setPadding(0, window.getDecorView().getPaddingTop(), 0, window.getDecorView().getPaddingBottom());
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            this.setContentView(layout);
            ImageView closePoint = (ImageView) this.findViewById(R.id.point);
            closePoint.setOnClickListener(this);

            Button submitB = (Button) this.findViewById(R.id.submit);
            submitB.setOnClickListener(this);
            RadioGroup payG = (RadioGroup) this.findViewById(R.id.zx_group);
            // A radio change writes payType at once, so the choice is kept even if the dialog is
            // closed without submitting.
            payG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.pay_btn_wx:
                            payType = 1;
                            break;
                        case R.id.pay_btn_al:
                            payType = 2;
                            break;
                        case R.id.pay_btn_bank:
                            payType = 3;
                        default:
                            break;
                    }
                }
            });

            RadioButton wx = (RadioButton) this.findViewById(R.id.pay_btn_wx);
            RadioButton al = (RadioButton) this.findViewById(R.id.pay_btn_al);
            RadioButton bank = (RadioButton) this.findViewById(R.id.pay_btn_bank);
            // Preselects the button for the current payType. setChecked also fires the listener
            // above, which writes the same value back.
            switch (payType) {
                case 1:
                    wx.setChecked(true);
                    break;
                case 2:
                    al.setChecked(true);
                    break;
                case 3:
                    bank.setChecked(true);
                default:
                    break;
            }

            // Consumes every touch on the whole layout. A finger lifted above the top of
            // pop_layout dismisses the dialog; for example, y 100 with a pop_layout top of 400
            // dismisses it, and y 500 does not.
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int height = layout.findViewById(R.id.pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }


        @Override
        public void onClick(View v) {
            // Submit closes the dialog before calling pay with the current payType; point only
            // closes the dialog.
            switch (v.getId()) {
                case R.id.submit:
                    PayDialog.this.dismiss();
                    if (orderNo != null && orderNo.length() > 0) {
                        pay(orderNo, payType);
                    }
                    break;
                case R.id.point:
                    PayDialog.this.dismiss();
                default:
                    break;
            }
        }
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
            // The row position is used as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A new row stores its looked-up views in a ViewHolder kept as the row's tag, so a
            // recycled row skips findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.run_order_item, null);
                viewHolder.orderNumView = (TextView) convertView.findViewById(R.id.orde_num);
                viewHolder.stateView = (TextView) convertView.findViewById(R.id.state);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.out_ress);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.place_time);
                viewHolder.costView = (TextView) convertView.findViewById(R.id.pre_cost);
                viewHolder.cellPayView = (TextView) convertView.findViewById(R.id.cell_pays);
                viewHolder.payView = (TextView) convertView.findViewById(R.id.pay);
                viewHolder.tailView = (TextView) convertView.findViewById(R.id.order_tail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final String orderId = orders.get(position).getOrderId();
            // A null field leaves whatever text the recycled row already showed, because no else
            // branch clears it.
            if (orderId != null) {
                viewHolder.orderNumView.setText(context.getResources().getString(R.string.number) + orderId);
            }
            String paddress = orders.get(position).getPickupAddress();
            if (paddress != null) {
                viewHolder.addressView.setText(context.getResources().getString(R.string.outress) + paddress);
            }
            String time = orders.get(position).getCreateTime();
            if (time != null) {
                // Every "T" is replaced by a space, so a timestamp written with a T between its
                // date and time parts shows them separated by a space.
                if (time.contains("T")) {
                    viewHolder.timeView.setText(context.getResources().getString(R.string.placetime) + time.replace("T", " "));
                }else{
                    viewHolder.timeView.setText(context.getResources().getString(R.string.placetime) + time);
                }
            }
            double cost = orders.get(position).getOrderPrice();
            // Concatenating a double always prints at least one decimal: 12.5 shows as ¥12.5 and
            // 12 as ¥12.0.
            viewHolder.costView.setText(context.getResources().getString(R.string.order) + "¥" + cost);
            // Status 1 shows the pay, cellPay and tail views; statuses 2 to 4 hide pay and cellPay
            // and keep tail. Any other value changes nothing, so a recycled row keeps the
            // visibility and state text from its last bind.
            switch (orders.get(position).getStatus()) {
                case 1:
                    viewHolder.cellPayView.setVisibility(View.VISIBLE);
                    viewHolder.tailView.setVisibility(View.VISIBLE);
                    viewHolder.payView.setVisibility(View.VISIBLE);
                    viewHolder.stateView.setText(context.getResources().getString(R.string.nopay));
                    viewHolder.payView.setText(context.getResources().getString(R.string.zhif));
                    viewHolder.cellPayView.setText(context.getResources().getString(R.string.cellorder));
                    viewHolder.tailView.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 2:
                    viewHolder.cellPayView.setVisibility(View.GONE);
                    viewHolder.stateView.setText(context.getResources().getString(R.string.wait_sen));
                    viewHolder.payView.setVisibility(View.GONE);
                    viewHolder.tailView.setVisibility(View.VISIBLE);
                    viewHolder.tailView.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 3:
                    viewHolder.cellPayView.setVisibility(View.GONE);
                    viewHolder.stateView.setText(context.getResources().getString(R.string.midsend));
                    viewHolder.payView.setVisibility(View.GONE);
                    viewHolder.tailView.setVisibility(View.VISIBLE);
                    viewHolder.tailView.setText(context.getResources().getString(R.string.orderTail));
                    break;
                case 4:
                    viewHolder.payView.setVisibility(View.GONE);
                    viewHolder.cellPayView.setVisibility(View.GONE);
                    viewHolder.stateView.setText(context.getResources().getString(R.string.has_finished));
                    viewHolder.tailView.setVisibility(View.VISIBLE);
                    viewHolder.tailView.setText(context.getResources().getString(R.string.orderTail));
                    break;
                default:
                    break;
            }
            // Listeners are set again on every bind so that a recycled row acts on its current
            // orderId. A pay tap opens PayDialog and at the same moment reloads the list from page
            // 0, without waiting for the dialog.
            viewHolder.payView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PayDialog(context, orderId).show();
                    onBGARefreshLayoutBeginRefreshing(refreshLayout);
                }
            });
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
            TextView payView;
            TextView tailView;
        }
    }
}
