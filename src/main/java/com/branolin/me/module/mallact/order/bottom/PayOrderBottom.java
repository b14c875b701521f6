/*
 * Builds the lower part of an order row for orders awaiting payment, filling in the order number,
 * creation time, item count and total from the order, the shared order list and the products.
 * Whether the pay and delete buttons appear depends only on the first product's status, not on the
 * order status. The delete button sends a request and, on success, passes the held order list to
 * the subclass's onOrderListChanged. The pay button opens a PayDialog for the order.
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
import com.branolin.me.module.mallact.order.item.OrderRow;
import com.branolin.me.module.mallact.order.item.PayDialog;
import com.branolin.me.module.mallact.presenter.PayOrder;
import com.branolin.net.common.ApiParams;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用:商城订单页面 订单item中下半部分
 */

public abstract class PayOrderBottom implements OrderRow {

    private Context context;
    private Order order;
    /**
     * Passed unchanged to onOrderListChanged after a delete succeeds.
     */
    List<Data> orderList;
    /**
     * Holds the sum of all products' buy counts after getView; 0 until then.
     */
    private int buyTotal = 0;
    private double rate;
    private double price;
    private PayOrder helper;
    private int statusCode = 1;
    private ArrayList<Products> productList;
    /**
     * Holds the creation time label of the row built by the latest getView call; each call
     * replaces it.
     */
    private TextView createTimeView;

    public PayOrderBottom(Context context, Order order, List<Data> orderList, ArrayList<Products> productList) {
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
    public View getView(Context context, View convertView,final LayoutInflater inflater) {
        // Each call inflates a new row without a parent.
        convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        TextView orderh = (TextView) convertView.findViewById(R.id.orderh);
        createTimeView = (TextView) convertView.findViewById(R.id.cjtime);

        for (Data data : orderList) {
            // The last matching entry sets the text; with no match the label keeps the layout's
            // text.
            if (data.getOrderId().equals(order.getOrderId())) {
                createTimeView.setText(context.getResources().getString(R.string.cjtime)+data.getCreateTime());
            }
        }

        TextView cost = (TextView) convertView.findViewById(R.id.cost);
        TextView prodnum = (TextView) convertView.findViewById(R.id.prodnum);

        TextView order_status = (TextView) convertView.findViewById(R.id.cell_order);
        TextView payto = (TextView) convertView.findViewById(R.id.payto);

        final String orderId = order.getOrderId();
        // The total is a double joined into text, so 15 shows as 15.0.
        final double payMoney = order.getPayMoney();
        // buyTotal is the sum of all products' buy counts: counts 2 and 6
        // show 8. An empty list shows 0.
        buyTotal = 0;
        for (int i = 0; i < productList.size(); i++) {
            buyTotal += productList.get(i).getBuyCount();
        }
        //总数量
        prodnum.setText("共" + buyTotal + this.context.getResources().getString(R.string.countsp));
        ///总价格
        cost.setText("合计：¥" + payMoney + "元");

        //订单号
        if (orderId != null) {
            orderh.setText(this.context.getResources().getString(R.string.orderhao) + orderId);
        }
        int status = order.getOrderStatus();

        // With no products, neither action view is changed.
        if (productList.size()>0) {
            // Product status 1 shows payto as a delete button and cell_order as a pay button. Any
            // other value hides cell_order and shows the notestore text on payto with no listener.
            if (productList.get(0).getProductStatus()==1){
                order_status.setVisibility(View.VISIBLE);
                payto.setVisibility(View.VISIBLE);
                payto.setText(this.context.getResources().getString(R.string.cellorder));
                order_status.setText("    " + this.context.getResources().getString(R.string.payfor) + "    ");
                payto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the constructor's context, which deleteOrder uses for its toast.
                        deleteOrder(orderId, PayOrderBottom.this.context);
                    }
                });
                order_status.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the context passed to getView, with this order's id and total.
                        PayDialog payDialog = new PayDialog(context,orderId,payMoney);
                        payDialog.show();
                    }
                });
            }else{
                order_status.setVisibility(View.GONE);
                payto.setVisibility(View.VISIBLE);
                payto.setText(this.context.getResources().getString(R.string.notestore));
            }
        }

        return convertView;
    }

    public abstract void reloadOrder();
    /**
     * Called when a delete succeeds; this class leaves orderList as it is.
     */
    public abstract void onOrderListChanged(List<Data> payData);


    /**
     * 删除订单
     */
    public void deleteOrder(String orderId, Context context) {
        ApiParams params = new ApiParams();
        // The id goes into the query as orderId, for example ?orderId=A1.
        new RequestBuilder()
                .setUrl(ApiUrl.deleteOrderId()+"?orderId="+orderId)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall data) {
                        onOrderListChanged(orderList);
                        // Shows the qxorder string rather than the server's message.
                        Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                    }

                    // Failures show the error message; session expiry is ignored and nothing
                    // changes.
                    @Override
                    public void onError(String errorMsg, Integer errorInfo) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });
    }
}
