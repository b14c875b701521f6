/*
 * Builds the lower part of an order row for orders waiting to ship, filling in the order number,
 * creation time, item count and total from the order, the shared order list and the products.
 * Neither action view is shown, so the row itself offers no click. updateStatus and deleteOrder
 * are public and are not triggered by this row's views. On success they hand control to the
 * subclass through reloadOrder or onOrderListChanged and show the server's message; on failure or
 * session expiry they show nothing.
 */
package com.branolin.me.module.mallact.order.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.mall.AllOrderStaData.Data;
import com.branolin.me.model.mall.AllOrderStaData.Data.Products;
import com.branolin.me.model.mall.Order;
import com.branolin.me.module.mallact.order.item.OrderRow;
import com.branolin.me.module.mallact.presenter.PayOrder;
import com.branolin.net.common.ApiParams;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用:商城订单页面 订单item中下半部分
 */

public abstract class WaitSendOrderBottom implements OrderRow {

    private Context context;
    private Order order;
    List<Data> orderList;
    private int totalCount = 0;
    private double rate;
    private double price;
    private PayOrder helper;
    private ArrayList<Products> productList;

    public WaitSendOrderBottom(Context context, Order order, List<Data> orderList, ArrayList<Products> productList) {
        this.context = context;
        this.order = order;
        this.orderList = orderList;
        this.productList = productList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_bottom;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater) {
        // Each call inflates a new row without a parent and returns it.
        convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        TextView orderh = (TextView) convertView.findViewById(R.id.orderh);
        TextView cost = (TextView) convertView.findViewById(R.id.cost);
        TextView cjtime = (TextView) convertView.findViewById(R.id.cjtime);

        for (Data data : orderList) {
            // The last matching entry wins; with no match the label keeps the layout's text.
            if (data.getOrderId().equals(order.getOrderId())) {
                cjtime.setText(context.getResources().getString(R.string.cjtime)+data.getCreateTime());
            }
        }
        TextView prodnum = (TextView) convertView.findViewById(R.id.prodnum);

        TextView order_status = (TextView) convertView.findViewById(R.id.cell_order);
        TextView payto = (TextView) convertView.findViewById(R.id.payto);

        final String orderId = order.getOrderId();
        // payMoney is a double, so a total of 20 shows as 20.0.
        final double payMoney = order.getPayMoney();
        // The count is the sum of all products' buy counts: counts 3 and 5 show 8. An empty list
        // shows 0.
        totalCount = 0;
        for (int i = 0; i < productList.size(); i++) {
            totalCount += productList.get(i).getBuyCount();
        }

        //总数量
        prodnum.setText("共" + totalCount + this.context.getResources().getString(R.string.countsp));
        ///总价格
        cost.setText("合计：¥" + payMoney + "元");
        //订单号
        if (orderId != null) {
            orderh.setText(this.context.getResources().getString(R.string.orderhao) + orderId);
        }
        int status = order.getOrderStatus();

        // Both action views are GONE, so they take no space; cell_order still gets the waitsend
        // text.
        payto.setVisibility(View.GONE);

        order_status.setVisibility(View.GONE);
        order_status.setText(this.context.getResources().getString(R.string.waitsend));

        return convertView;
    }

    /**
     * Called after updateStatus succeeds; the subclass decides how to reload.
     */
    public abstract void reloadOrder();
    /**
     * Called with orderList after deleteOrder succeeds; this class does not change the list.
     */
    public abstract void onOrderListChanged(List<Data> payData);

    /**
     * 根据不同状态更新订单状态
     */
    public void updateStatus(String orderId, int status) {
        ApiParams params = new ApiParams();
        // For id A1 and status 4 the query is ?orderno=A1&status=4.
        new RequestBuilder()
                .setUrl(ApiUrl.updateOrder()+"?orderno="+orderId+"&status="+status)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall data) {
                        reloadOrder();
                        // The toast uses ContextUtil.getContext() rather than this row's context.
                        Toast.makeText(com.umeng.socialize.utils.ContextUtil.getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // Failures and session expiry are ignored, with no reload and no message.
                    @Override
                    public void onError(String errorMsg, Integer errorInfo) {
                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });
    }
    /**
     * 删除订单
     */
    public void deleteOrder(String orderId, Context context) {
        ApiParams params = new ApiParams();
        // The delete endpoint names the id orderId, not orderno.
        new RequestBuilder()
                .setUrl(ApiUrl.deleteOrderId()+"?orderId="+orderId)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall data) {
                        onOrderListChanged(orderList);
                        // Shows the server's message using the context passed to deleteOrder.
                        Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // Errors and session expiry are ignored, so the list callback never runs on
                    // failure.
                    @Override
                    public void onError(String errorMsg, Integer errorInfo) {
                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });
    }
}
