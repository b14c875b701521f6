/*
 * Builds the lower part of an order row for orders awaiting receipt, filling in the order number,
 * creation time, item count and total. payto always becomes a confirm-receipt button that asks the
 * server to set the order to MallUtils.STATE_FOUR. cell_order becomes a logistics link only when
 * the order's distribution is 1. After a status update succeeds, control returns to the subclass
 * through onOrderListRefreshed. After a delete succeeds, it goes through onOrderListChanged; both
 * callbacks get the held order list.
 */
package com.branolin.me.module.mallact.order.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.mall.AllOrderStaData.Data;
import com.branolin.me.model.mall.AllOrderStaData.Data.Products;
import com.branolin.me.model.mall.Order;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.mallact.MallUtils;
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

public abstract class ReceiveOrderBottom implements OrderRow {

    private Context context;
    private Order order;
    /**
     * Private here; passed unchanged to both abstract callbacks.
     */
    private List<Data> orderList;
    private int totalCount = 0;
    private double rate;
    private double price;
    private PayOrder helper;
    private ArrayList<Products> productList;

    public ReceiveOrderBottom(Context context, Order order, List<Data> orderList, ArrayList<Products> productList) {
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
        // payMoney is a double, so 8.5 shows as 8.5 and 8 shows as 8.0.
        final double payMoney = order.getPayMoney();
        // Sums the buy count of every product. With no products, the count is 0.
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

        // Made visible first; the distribution check below sets its final visibility.
        order_status.setVisibility(View.VISIBLE);
        payto.setVisibility(View.VISIBLE);
        payto.setText(this.context.getResources().getString(R.string.acptgood));
        payto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row changes only when the request succeeds and onOrderListRefreshed runs.
                updateStatus(orderId, MallUtils.STATE_FOUR);
            }
        });

        // Distribution 1 makes cell_order open a web page for this order number. Any other value
        // hides it but keeps its space.
        if (order.getDistribution() == 1){
            order_status.setVisibility(View.VISIBLE);
            order_status.setText("查看物流");
            order_status.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This context is the one passed to getView.
                    WebActivity.start(context,"http://mall.example:81/KdNiaoInfo/KdNiaoInfo?orderno="+orderId,false,false,null);
                }
            });
        }else{
            order_status.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    /**
     * Called with orderList after a delete succeeds.
     */
    public abstract void onOrderListChanged(List<Data> payData);
    /**
     * Called with orderList after a status update succeeds; this class does not change the list.
     */
    public abstract void onOrderListRefreshed(List<Data> payData);

    /**
     * 根据不同状态更新订单状态
     */
    public void updateStatus(String orderId, int status) {
        ApiParams params = new ApiParams();
        // For id A1 the query is ?orderno=A1&status= followed by the status value, appended as
        // given.
        new RequestBuilder()
                .setUrl(ApiUrl.updateOrder()+"?orderno="+orderId+"&status="+status)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall data) {
                        onOrderListRefreshed(orderList);
                    }

                    // Failures and session expiry are shown by toast here; the delete request ignores them.
                    @Override
                    public void onError(String errorMsg, Integer errorInfo) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSessionExpired() {
                        Toast.makeText(context, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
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

                    @Override
                    public void onError(String errorMsg, Integer errorInfo) {
                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });
    }
}
