/*
 * Shows the user's wash orders as a paged list with pull-to-refresh and load-more, and lets each
 * row cancel or pay for its order. onCreate stores the activity as context, onCreateView finds the
 * views, onActivityCreated wires the refresh layout, and onResume resets to page 0 and starts a
 * fresh load. loadOrders builds the one response callback that fetchOrders reuses for every page,
 * so fetchOrders must not run before loadOrders. Pulling down reloads from page 0, and pulling up
 * requests the next page while hasMore holds. The pay path goes from PayDialog to payOrder to
 * startPay, and the payment method is carried between them only through the shared payType field.
 */
package com.branolin.me.module.repair.washorder;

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
import com.branolin.me.model.pairmodel.WashOrderList;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.mallact.order.OrderPayHelper;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the refresh delegate so the layout calls back here when the user pulls down to
 * refresh or pulls up to load more.
 */
public class WashAllFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView listView;
    private WashOrderAdapter adapter;
    private BGARefreshLayout refreshLayout;
    /**
     * Gates load-more: it becomes false when a page comes back empty and true again on every
     * resume and every refresh.
     */
    private boolean hasMore;
    /**
     * The same list object is held by the adapter, so rows change only after this list is mutated
     * and notifyDataSetChanged is called.
     */
    private List<WashOrderList.Data> orderList;
    /**
     * Replaced on each loadOrders call; fetchOrders reads it, so it stays null until loadOrders
     * has run once.
     */
    private com.branolin.me.module.mallact.request.ApiCallback orderCallback;
    /**
     * The hosting activity, captured in onCreate; it is used for resources, toasts, the pay dialog
     * and the pay helpers.
     */
    private Context context;
    /**
     * Zero-based page number sent as pageindex; load-more adds one, a failure takes one back, and
     * resume, refresh or an empty page reset it to 0.
     */
    private int pageIndex;

    /**
     * Payment method: 1, 2 or 3, defaulting to 1. The dialog writes it and startPay reads it, and
     * because it lives on the fragment, the next dialog preselects the last choice.
     */
    private int payType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated view gets no layout params from the container; the
        // container only places it when the fragment attaches.
        View view = inflater.inflate(R.layout.totalorder, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, so refreshLayout is already found, and after onCreate, so
        // context is set.
        super.onActivityCreated(savedInstanceState);
        //为刷新控件设置代理
        refreshLayout.setDelegate(this);
        //设置刷新视图
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved once so that callbacks and the adapter can reach the activity without calling
        // getActivity again.
        context = getActivity();
    }

    protected void initViews(View view) {
        // The id lv holds the refresh layout that wraps the list, and the id listview holds the
        // ListView.
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.lv);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onResume() {
        // Every resume builds a new list and adapter and requests the first page again.
        pageIndex = 0;
        initData();
        super.onResume();
    }

    protected void initData() {
        orderList = new ArrayList<>();
        orderList.clear();
        // The new adapter is not attached here. Until onParsed attaches it, the ListView keeps any
        // adapter left over from an earlier resume, which is bound to the old list.
        adapter = new WashOrderAdapter(orderList, context);
        loadOrders();

        hasMore = true;
    }

    // 获取订单信息
    public void loadOrders() {
        // The callback is typed to parse replies into WashOrderList. All three handlers end both
        // the refresh and the load-more indicators, so the spinner stops whichever path runs.
        orderCallback = new com.branolin.me.module.mallact.request.ApiCallback<WashOrderList>(new WashOrderList()) {

            @Override
            public void onResponse(String message, String rejson) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Undoes the load-more increment so the next pull asks for the same page again.
                // For example, a failed request for page 3 returns pageIndex to 2, while page 0
                // stays at 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onParsed(WashOrderList data) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();

                if (data != null) {
                    List<WashOrderList.Data> order = data.getData();
                    // An empty page ends paging: onBGARefreshLayoutBeginLoadingMore then returns
                    // false until a refresh or resume sets hasMore back to true.
                    if (order.size() == 0) {
                        hasMore = false;
                        pageIndex = 0;
                    }
                    // The current adapter is attached once, even for an empty first page, so
                    // later pages keep the scroll position.
                    if (order.size() > 0) {
                        orderList.addAll(order);
                    }
                    // This is a reference comparison, so the adapter is swapped in only when
                    // initData has created a new one.
                    if (listView.getAdapter() != adapter) {
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // After a resume this is 0, so the first request is always the first page.
        fetchOrders(pageIndex);
    }

    public void fetchOrders(int pageIndex) {
        // Builds a GET query from the login id, the page, MallUtils.PAGE_SIZE and
        // MallUtils.STATE_NONE. For example, pageIndex 2 adds pageindex=2 after the user id.
        String url = ApiUrl.baseShopUrl() + ApiUrl.washOrderList() + "userid=" + App.getInstance().getLoginInfoOrRedirect().getId()
                + "&pageindex=" + pageIndex + "&pagesize=" + MallUtils.PAGE_SIZE + "&status=" + MallUtils.STATE_NONE;
        // The reply goes to whichever handlers the latest loadOrders installed.
        orderCallback.getJson(url);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh resets to page 0 and clears the shared list. Notifying at once empties the
        // rows before the new data arrives.
        pageIndex = 0;
        orderList.clear();
        adapter.notifyDataSetChanged();
        fetchOrders(pageIndex);
        // Load-more is turned back on, because an earlier empty page may have turned it off.
        hasMore = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true starts load-more and leaves the layout in the loading state until a
        // callback calls endLoadingMore. Returning false declines, so no request is sent.
        if (hasMore) {
            pageIndex++;
            fetchOrders(pageIndex);
            return true;
        }
        return false;
    }

    /**
     * Adapter over the fragment's order list; item ids are simply the row positions.
     */
    public class WashOrderAdapter extends BaseAdapter {
        private List<WashOrderList.Data> orders;
        private Context context;

        public WashOrderAdapter(List<WashOrderList.Data> orders, Context context) {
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
            final ViewHolder vh;
            // Holder pattern: a fresh row is inflated and its views are looked up once and stored
            // in the tag, and a recycled row takes them back from the tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(context, R.layout.washed_order_list, null);
                vh.orderNumber = (TextView) convertView.findViewById(R.id.ordenum);
                vh.statusText = (TextView) convertView.findViewById(R.id.stated);
                vh.shopNameText = (TextView) convertView.findViewById(R.id.out_shop);
                vh.addressText = (TextView) convertView.findViewById(R.id.sited);
                vh.carTypeText = (TextView) convertView.findViewById(R.id.type);
                vh.priceText = (TextView) convertView.findViewById(R.id.money);
                vh.timeText = (TextView) convertView.findViewById(R.id.timely);
                vh.phoneText = (TextView) convertView.findViewById(R.id.tele);
                vh.cancelButton = (TextView) convertView.findViewById(R.id.cell);
                vh.payButton = (TextView) convertView.findViewById(R.id.payed);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final WashOrderList.Data data = orders.get(position);
            final String orderId = data.getOrderId();
            // When a field is null the TextView keeps whatever text it already had, which on a
            // recycled row is the text from the order shown there before.
            if (orderId != null) {
                vh.orderNumber.setText(context.getResources().getString(R.string.number_fixed) + orderId);
            }

            String shopName = data.getBusinessName();
            if (shopName != null) {
                vh.shopNameText.setText(context.getResources().getString(R.string.washed) + shopName);
            }

            String address = data.getBusinessAddress();
            if (address != null) {
                vh.addressText.setText(context.getResources().getString(R.string.ressed) + address);
            }
            int carType = data.getCarType();
            // Car types 1, 2 and 3 each map to their own string after the ctyped prefix. Any other
            // value leaves the row's earlier car-type text unchanged.
            switch (carType) {
                case 1:
                    vh.carTypeText.setText(context.getResources().getString(R.string.ctyped) + context.getResources().getString(R.string.sedacar));
                    break;
                case 2:
                    vh.carTypeText.setText(context.getResources().getString(R.string.ctyped) + context.getResources().getString(R.string.anycar));
                    break;
                case 3:
                    vh.carTypeText.setText(context.getResources().getString(R.string.ctyped) + context.getResources().getString(R.string.purcar));
                    break;
            }

            data.getOrderPrice();
            // The price is joined by string concatenation between the amit and yuan resources, so
            // it appears in exactly the form getOrderPrice returns.
            vh.priceText.setText(context.getResources().getString(R.string.amit) + data.getOrderPrice() + context.getResources().getString(R.string.yuan));

            String phone = data.getMobileNo();
            if (phone != null) {
                vh.phoneText.setText(context.getResources().getString(R.string.teles) + phone);
            }
            String createTime = data.getCreateTime();
            if (createTime != null) {
                // Every "T" in the value is replaced by a space, so a date and time joined by a T
                // become a date and time separated by a space. Values without a T are shown as
                // they are.
                boolean contain = createTime.contains("T");
                if (contain) {
                    createTime = createTime.replace("T", " ");
                    vh.timeText.setText(context.getResources().getString(R.string.placetime) + createTime);
                } else {
                    vh.timeText.setText(context.getResources().getString(R.string.placetime) + createTime);
                }
            }

            // Status 1 shows the unpaid text with both buttons visible and labelled, and status 2
            // shows the finished text with both buttons hidden. Any other status leaves the
            // recycled row's earlier status text and button visibility in place.
            switch (data.getStatus()) {
                case 1:
                    vh.statusText.setText(context.getResources().getString(R.string.nopay));
                    vh.cancelButton.setVisibility(View.VISIBLE);
                    vh.payButton.setVisibility(View.VISIBLE);
                    vh.cancelButton.setText(context.getResources().getString(R.string.cellorder));
                    vh.payButton.setText(context.getResources().getString(R.string.btn_pay));
                    break;
                case 2:
                    vh.statusText.setText(context.getResources().getString(R.string.has_finished));
                    vh.cancelButton.setVisibility(View.GONE);
                    vh.payButton.setVisibility(View.GONE);
                    break;
            }

            // The listeners are set again on every bind, so a recycled row acts on the orderId of
            // the order it now shows, captured as a final local.
            vh.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmOrder(orderId, context);
                }
            });

            vh.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show does not block, so the refresh below starts as soon as the dialog
                    // opens, without waiting for any payment choice.
                    PayDialog payDialog = new PayDialog(context, orderId);
                    payDialog.show();
                    onBGARefreshLayoutBeginRefreshing(refreshLayout);
                }
            });
            return convertView;
        }

        /**
         * Holds the looked-up row views so that findViewById runs only when a row is first
         * inflated.
         */
        class ViewHolder {
            TextView orderNumber;
            TextView statusText;
            TextView shopNameText;
            TextView addressText;
            TextView carTypeText;
            TextView priceText;
            TextView timeText;
            TextView phoneText;
            TextView cancelButton;
            TextView payButton;
        }
    }

    //取消订单
    public void confirmOrder(String orderId, final Context context) {
        ApiParams params = new ApiParams();
        // Cancels by putting the order id on the URL of the cancel endpoint and parsing the reply
        // as BaseDatamall.
        new RequestBuilder().setUrl(ApiUrl.cellWashOrder() + "orderid=" + orderId)
                .setDataClass(BaseDatamall.class).build()
                .enqueue(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall response) {
                        // Only a successful reply shows the toast and reloads; errors show their
                        // message and session expiry does nothing.
                        if (response.isSuccess()) {
                            Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                            // Reloads from page 0, so the cancelled order shows its new state.
                            onBGARefreshLayoutBeginRefreshing(refreshLayout);
                        }
                    }

                    @Override
                    public void onError(String error, Integer code) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });

    }

    /**
     * Posts OrderNo and PayType to the pay-type endpoint and hands the parsed SelectTypeData to
     * startPay. Errors are shown as a toast, and session expiry does nothing.
     */
    public void payOrder(String orderNum, int type) {
        ApiParams params = new ApiParams();
        params.put("OrderNo", orderNum);
        params.put("PayType", type);
        new RequestBuilder().setUrl(ApiUrl.selectsType())
                .setHeaders(new HttpHeader().with("post", "post"))
                .setParams(params)
                .setDataClasses(ResponseObjectSet.class, SelectTypeData.class).build()
                .enqueue(new ApiCallback<ResponseObjectSet<SelectTypeData>>() {
                    @Override
                    public void onSuccess(ResponseObjectSet<SelectTypeData> response) {
                        startPay(response.getData());
                    }

                    @Override
                    public void onError(String error, Integer code) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });
    }

    /**
     * The branch follows the payType field, not the type that payOrder sent. The two match when
     * the call comes from the dialog, which passes the field. A null data does nothing.
     */
    public void startPay(SelectTypeData data) {
        if (data != null) {
            //传入金额
            double payMoney = data.getPayMoney();
            String payOrderNumber = data.getOrderNo();
            switch (payType) {
                case 1:
                    OrderPayHelper.payChatOrder(payOrderNumber, AppConfig.wechatSecretKey(), context);
                    break;
                case 2:
                    OrderPayHelper.payOrder(payOrderNumber, AppConfig.alipaySecretKey(), context);
                    break;
                case 3:
                    // The amount is turned into a string by concatenation, so a payMoney of 12.5
                    // is passed as "12.5".
                    UnionsListActivity.start(context, payOrderNumber, payMoney + "");
                    break;
            }
        }
    }

    /**
     * Bottom-anchored dialog for choosing how to pay one order. Its radio group writes the
     * fragment's payType, and its submit button calls payOrder.
     */
    public class PayDialog extends Dialog implements View.OnClickListener {

        private String orderNo;
        private Context activity;

        public PayDialog(@NonNull Context context, String orderNo) {
            super(context, R.style.dialog_style);
            // The cast means the dialog must be given an Activity; any other Context throws
            // ClassCastException.
            this.activity = (Activity) context;
            this.orderNo = orderNo;
            initView();
        }

        private void initView() {
            final View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay_bottom, null);
            Window dialogWindow = getWindow();
            // The window sits at the bottom with enter and exit animations. It spans the full
            // width with no side padding and is only as tall as its content.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialog_enter_exit_animation);
            dialogWindow.getDecorView().setPadding(0, dialogWindow.getDecorView().getPaddingTop(), 0,
                    dialogWindow.getDecorView().getPaddingBottom());
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            setContentView(layout);

            ((ImageView) findViewById(R.id.point)).setOnClickListener(this);
            ((Button) findViewById(R.id.submit)).setOnClickListener(this);
            //支付方式选择
            RadioGroup payTypeGroup = (RadioGroup) findViewById(R.id.zx_group);
            // This listener is registered before the preselection below, so setChecked fires it
            // with the value payType already holds.
            payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
                            break;
                    }
                }
            });
            //将订单的支付状态 显示出来
            RadioButton wxButton = (RadioButton) findViewById(R.id.pay_btn_wx);
            RadioButton alButton = (RadioButton) findViewById(R.id.pay_btn_al);
            RadioButton bankButton = (RadioButton) findViewById(R.id.pay_btn_bank);
            // The last chosen method is checked, so the dialog opens showing the current payType.
            switch (payType) {
                case 1:
                    wxButton.setChecked(true);
                    break;
                case 2:
                    alButton.setChecked(true);
                    break;
                case 3:
                    bankButton.setChecked(true);
                    break;
            }

            // Lifting a finger above the top of pop_layout dismisses the dialog. Returning true
            // consumes every touch on the root view.
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View layout1 = layout.findViewById(R.id.pop_layout);
                    int height = layout1.getTop();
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
            switch (v.getId()) {
                case R.id.submit:
                    dismiss();
                    // The dialog closes either way, but the pay request goes out only when orderNo
                    // is non-null and non-empty.
                    if (orderNo != null && orderNo.length() > 0) {
                        payOrder(orderNo, payType);
                    }
                    break;
                case R.id.point:
                    dismiss();
                    break;
            }
        }
    }
}
