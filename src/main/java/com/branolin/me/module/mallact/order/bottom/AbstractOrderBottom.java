/*
 * Builds the lower part of one order row in the mall order list and wires its buttons to the
 * server. getView fills in the order number, creation time, item count and total from the order,
 * the shared order list and the product list. It then uses the order status and the first product
 * to pick which of the two action views, payto and cell_order, to show. A button either opens
 * another screen, opens a pay dialog, or sends an update or delete request. When a request
 * succeeds, control goes back to the concrete subclass through reloadOrder or onOrderListChanged.
 */
package com.branolin.me.module.mallact.order.bottom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.branolin.me.module.mallact.JudgeActivity;
import com.branolin.me.module.mallact.MallUtils;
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

public abstract class AbstractOrderBottom implements OrderRow {

    /**
     * Context from construction; used for string resources, for the updateStatus toasts and for
     * the context given to deleteOrder. The creation time label and the click targets use the
     * context passed to getView instead.
     */
    private Context context;
    private Order order;
    /**
     * List of all orders, visible within the package. getView searches it by order id for the
     * creation time, and deleteOrder passes it unchanged to onOrderListChanged.
     */
    List<Data> orderList;
    /**
     * Reset to zero on each getView call, so repeated calls do not pile up counts.
     */
    private int totalCount = 0;
    private double rate;
    private double price;
    private PayOrder helper;
    private int statusCode = 1;
    /**
     * Products of this order; only the first entry decides the buttons for statuses 1 and 4.
     */
    private ArrayList<Products> productList;

    /**
     * Holds one row's data. getView reads order for id, money, status and distribution, orderList
     * for its creation time, and productList for its buy counts and its first product.
     */
    public AbstractOrderBottom(Context context, Order order, List<Data> orderList, ArrayList<Products> productList) {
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
        // Each call inflates a new row from getLayoutId() without a parent and returns it.
        convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        TextView orderh = (TextView) convertView.findViewById(R.id.orderh);
        TextView cjtime = (TextView) convertView.findViewById(R.id.cjtime);

        // The creation time is that of this row's order in orderList.
        for (Data data : orderList) {
            // Each entry in orderList needs a non-null order id here. Every match overwrites the
            // label, so the last matching entry wins; with no match the label keeps the layout's
            // text.
            if (data.getOrderId().equals(order.getOrderId())) {
                cjtime.setText(context.getResources().getString(R.string.cjtime)+data.getCreateTime());
            }
        }

        TextView cost = (TextView) convertView.findViewById(R.id.cost);
        TextView prodnum = (TextView) convertView.findViewById(R.id.prodnum);

        TextView order_status = (TextView) convertView.findViewById(R.id.cell_order);
        TextView payto = (TextView) convertView.findViewById(R.id.payto);

        // orderId and payMoney are final locals so the click listeners below can capture them.
        final String orderId = order.getOrderId();
        // payMoney is a double joined into text, so a total of 12.5 shows as 12.5 and a total of
        // 12 shows as 12.0.
        final double payMoney = order.getPayMoney();
        // The count shown is the sum of every product's buy count: buy counts 2 and 3 show 5.
        // With no products it is 0.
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
            // If the order has no id, the label keeps the layout's text.
            orderh.setText(this.context.getResources().getString(R.string.orderhao) + orderId);
        }
        // Statuses 1, 2, 3 and 4 each set the two action views; any other value leaves them as the
        // layout defines them.
        switch (order.getOrderStatus()) {
            case 1:
                // With no products, status 1 changes neither action view.
                if (productList.size()>0) {
                    // Product status 1 shows payto as a delete button with the cellorder text and
                    // cell_order as a pay button. Any other product status hides cell_order and
                    // shows the notestore text on payto with no click handler.
                    if (productList.get(0).getProductStatus()==1){
                        order_status.setVisibility(View.VISIBLE);
                        payto.setVisibility(View.VISIBLE);
                        payto.setText(this.context.getResources().getString(R.string.cellorder));
                        order_status.setText("    " + this.context.getResources().getString(R.string.payfor) + "    ");
                        payto.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Passes the constructor's context, which deleteOrder uses for its
                                // toast.
                                deleteOrder(orderId, AbstractOrderBottom.this.context);
                            }
                        });
                        order_status.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // PayDialog gets this order's id and total, using the context
                                // passed to getView.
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
                break;
            //待发货
            case 2:
                payto.setVisibility(View.GONE);
                // INVISIBLE hides the view but keeps its space in the row, unlike GONE; its text
                // is set even though it is not shown.
                order_status.setVisibility(View.INVISIBLE);
                order_status.setText(this.context.getResources().getString(R.string.waitsend));

                break;
            case 3:
                order_status.setVisibility(View.VISIBLE);
                payto.setVisibility(View.VISIBLE);
                payto.setText(this.context.getResources().getString(R.string.acptgood));
                payto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks the server to set the order to MallUtils.STATE_FOUR. The row
                        // changes only when the request succeeds and reloadOrder runs.
                        updateStatus(orderId, MallUtils.STATE_FOUR);
                    }
                });

                // Distribution 1 turns cell_order into a logistics link that opens a web page for
                // this order number. Any other value hides it but keeps its space.
                if (order.getDistribution() == 1){
                    order_status.setVisibility(View.VISIBLE);
                    order_status.setText("查看物流");
                    order_status.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebActivity.start(context,"http://mall.example:81/KdNiaoInfo/KdNiaoInfo?orderno="+orderId,false,false,null);
                        }
                    });
                }else{
                    order_status.setVisibility(View.INVISIBLE);
                }
                break;
            //已签收
            case 4:
                // For status 4 only payto can act, depending on whether the first product has been
                // reviewed.
                order_status.setVisibility(View.GONE);
                if (productList.size()>0) {
                    Products products = productList.get(0);
                    int comment = productList.get(0).getIsComment();
                    // isComment 0 shows the review button, 1 hides payto, and any other value
                    // leaves payto as the layout defines it.
                    if (comment == 0) {
                        payto.setVisibility(View.VISIBLE);
                        payto.setText("    " + this.context.getResources().getString(R.string.judge) + "    ");
                        payto.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, JudgeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("OrderId",orderId);
                                // These keys and types are what JudgeActivity receives. Price and
                                // count are sent as strings, so a price of 9.9 and a count of 2
                                // arrive as "9.9" and "2".
                                bundle.putInt("ProductId",products.getProductId());
                                bundle.putString("ProductName",products.getProductName());
                                bundle.putString("SpecificationsName",products.getSpecificationsName());
                                bundle.putString("SpecificationImage",products.getSpecificationsImage());
                                bundle.putString("BuyPrice",products.getBuyPrice()+"");
                                bundle.putString("BuyCount",products.getBuyCount()+"");
                                intent.putExtras(bundle);

                                context.startActivity(intent);
                            }
                        });
                    } else if (comment == 1) {
                        payto.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Called after a status update succeeds; the subclass decides how the list is redrawn.
     */
    public abstract void reloadOrder();
    /**
     * Called after a delete succeeds, with the same orderList this row holds; this class does not
     * remove the order from it.
     */
    public abstract void onOrderListChanged(List<Data> payData);

    /**
     * 根据不同状态更新订单状态
     */
    public void updateStatus(String orderId, int status) {
        ApiParams params = new ApiParams();
        // The id and status go into the query as given. For id A1 the request goes to
        // updateOrder() with ?orderno=A1&status= followed by the status value.
        new RequestBuilder()
                .setUrl(ApiUrl.updateOrder()+"?orderno="+orderId+"&status="+status)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall data) {
                        reloadOrder();
                    }

                    // On failure or session expiry a message is shown and nothing is
                    // reloaded.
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
        // The delete endpoint takes the id as orderId, while the update endpoint names it orderno.
        new RequestBuilder()
                .setUrl(ApiUrl.deleteOrderId()+"?orderId="+orderId)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall data) {
                        onOrderListChanged(orderList);
                        // Shows the qxorder string, not the server's message, using the context
                        // passed in.
                        Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String errorMsg, Integer errorInfo) {
                        // Errors show the server's message and session expiry shows a
                        // login-expired toast; onOrderListChanged is not called.
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSessionExpired() {
                        Toast.makeText(context, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
