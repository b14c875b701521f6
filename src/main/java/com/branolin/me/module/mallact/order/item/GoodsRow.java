/*
 * Shows one purchased product of an order as a list row, with its image, name, specification,
 * price and quantity. Tapping the row opens the detail screen of the order it belongs to.
 */
package com.branolin.me.module.mallact.order.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.mall.Order;
import com.branolin.me.model.mall.OrderGoods;
import com.branolin.me.module.mallact.OrderDetailActivity;

/**
 * 订单中间订单行
 */
public class GoodsRow implements OrderRow {

	private Context context;
	private OrderGoods goods;
	private Order order;
    
	public GoodsRow(Context context,OrderGoods goods,Order order){
		this.context = context;
		this.goods = goods;
		this.order = order;
	}
	
	@Override
	public int getLayoutId(){
		return R.layout.item_order_middle;
	}
	
	@Override
	public boolean isEnabled(){
        return true;
    }

	public OrderGoods getGoods() {
		return goods;
	}
    
    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater) {
    	
    	// A new view is inflated on every call, and the convertView passed in is not reused.
    	View convertView2 = LayoutInflater.from(context).inflate(getLayoutId(), null);

        LinearLayout L= (LinearLayout)convertView2.findViewById(R.id.click);
        ImageView img = (ImageView)convertView2.findViewById(R.id.pic);
        TextView PicName = (TextView)convertView2.findViewById(R.id.picname);
        TextView OSpical = (TextView)convertView2.findViewById(R.id.ospical);
        TextView OrderPrice=(TextView)convertView2.findViewById(R.id.orderprice);
        TextView Buynum=(TextView)convertView2.findViewById(R.id.buynum);


       // Only the specification image is loaded. It is the first comma-separated entry, prefixed
       // with the shop image base URL, and a placeholder is shown while it loads.
       String image= goods.getSpecificationsImage();
       if(image!=null){
           String url = firstImageUrl(image);
           Glide.with(this.context)
                   .load(ApiUrl.baseShopUrlP() + url)
                   .placeholder(R.mipmap.defaultpic)
                   .into(img);

       }

        L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is passed under the extra key "OrderId" for the detail screen.
                Intent in=new Intent(GoodsRow.this.context, OrderDetailActivity.class);
                in.putExtra("OrderId",order.getOrderId());
                GoodsRow.this.context.startActivity(in);
            }
        });


        String pname=goods.getProductName();
        if(pname!=null) {
            PicName.setText(pname);
        }
        String pDize=goods.getProDescription();


        pDize=goods.getSpecificationsName();
        if(pDize!=null){
            OSpical.setText(this.context.getString(R.string.specifname)+": "+pDize);
        }

        // The discount price is shown, not the buy price, and a count of 2 is shown as "x2".
        OrderPrice.setText("¥"+goods.getDiscountPrice());
        Buynum.setText("x"+goods.getBuyCount());

        return convertView2;


    }


    /**
     * Returns the part before the first comma, so "a.jpg,b.jpg" gives "a.jpg", and a value with no
     * comma is returned whole.
     */
    public String firstImageUrl(String url){
        String re = "";
        if( url.equals("")){
            return re;
        }else{
            String[] urls = url.split(",");
            re = urls[0];
        }
        return re;
    }

}
