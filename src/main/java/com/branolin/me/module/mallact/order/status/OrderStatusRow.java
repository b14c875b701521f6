/*
 * Shows the header row of an order in the order list, with a text for its status read from string
 * resources. It keeps the Order built by AllOrderFragment and a reference to the fragment's shared
 * orders list.
 */
package com.branolin.me.module.mallact.order.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.model.mall.AllOrderStaData;
import com.branolin.me.model.mall.Order;
import com.branolin.me.module.mallact.order.item.OrderRow;

import java.util.List;

/**
 * 订单顶部行
 */
public class OrderStatusRow implements OrderRow{

	private Context context;
	private Order order;
	private List<AllOrderStaData.Data> orders;
    
	public OrderStatusRow(Context context,Order order,List<AllOrderStaData.Data> orders){
		this.context = context;
		this.order = order;
		this.orders = orders;
	}
	
	@Override
	public int getLayoutId(){
		return R.layout.item_order_top;
	}

	@Override
	public boolean isEnabled(){
        return true;
    }

	public Order getOrder() {
		return order;
	}

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater) {
    	
    	// A new view is inflated on every call, and convertView is not reused.
    	View convertView2 = LayoutInflater.from(context).inflate(getLayoutId(), null);
        TextView orderstate = (TextView)convertView2.findViewById(R.id.orderstate);
        
        // order status
        String orderid = order.getOrderId();
        // Only statuses 1 to 6 are mapped. Any other value leaves the status text as the layout
        // defines it. The strings come from the context given to the constructor, not from the
        // getView parameter.
        switch(order.getOrderStatus()){
        case 1://待付款
        	orderstate.setText(this.context.getResources().getString(R.string.nopay));
        	break;
        case 2://已付款
        	orderstate.setText(this.context.getResources().getString(R.string.haspay));
        	break;
        case 3://等待收货
        	orderstate.setText(this.context.getResources().getString(R.string.waitacptgood));
        	break;
        case 4://交易成功
        	orderstate.setText(this.context.getResources().getString(R.string.tradesucced));
        	break;
        case 5://申请退货
        	orderstate.setText(this.context.getResources().getString(R.string.applytui));
        	break;
        case 6://申请换货
        	orderstate.setText(this.context.getResources().getString(R.string.applychange));
        	break;
        }
        
        return convertView2;

       
    }


}
