/*
 * Shows one shop's products for a category in shop_gird cells, binding the name, price and sale
 * count and loading the first image through Glide. It follows the same view-holder pattern as the
 * other product adapters, with a StoreProductViewHolder in the view tag. The price appears as the
 * bare value without a currency sign. Every bind logs the product's toString at debug level.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.anew.bean.StoreBean;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;
import com.branolin.me.config.ApiUrl;

import java.util.List;

/**
 * 商铺 分类商品列表 adapter
 */

public class StoreProductAdapter extends BaseAdapter {
    private Context context;
    private List<StoreBean.DataBean.ProductListBean> products;

    public StoreProductAdapter(Context context, List<StoreBean.DataBean.ProductListBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the product.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StoreProductViewHolder holder;
        if (convertView == null) {
            holder = new StoreProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_gird, parent, false);
            holder.image = ViewHolderUtil.findViewCached(convertView,R.id.hotImg);
            holder.name = ViewHolderUtil.findViewCached(convertView,R.id.hotname);
            holder.price = ViewHolderUtil.findViewCached(convertView,R.id.hotprice);
            holder.saleCount = ViewHolderUtil.findViewCached(convertView,R.id.hotnum);
            convertView.setTag(holder);
        } else {
            holder = (StoreProductViewHolder) convertView.getTag();
        }
        StoreBean.DataBean.ProductListBean productBean = products.get(position);
        holder.name.setText(productBean.getProductName());
        // Concatenating with "" hands setText a string, so a numeric price is shown as text
        // instead of being taken as a resource id.
        holder.price.setText(""+productBean.getProductPrice());
        holder.saleCount.setText(""+productBean.getSaleCount()+"人付款");
        Log.d("DDDDDD","到顶了 -----"+productBean.toString());
        String imgPath = productBean.getProductImage();
        String imagUrl;
        // A path like "m.jpg,n.jpg" keeps only "m.jpg". The path must be non-null because contains
        // is called on it.
        if (imgPath.contains(",")){
            String[] split = imgPath.split(",");
            imagUrl=split[0];

        }else{
            imagUrl=imgPath;
        }
        // Glide replaces any pending load on this ImageView, so a recycled cell does not show
        // another product's image.
        Glide.with(context).load(ApiUrl.baseShopUrl()+imagUrl).into(holder.image);
        return convertView;
    }

    public class StoreProductViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView saleCount;
    }
}
