/*
 * Shows products from ProductBean in shop_gird cells with a name, a price, a sale count and the
 * product's first image, loaded with Glide from the shop base URL. A ProductViewHolder in the view
 * tag keeps the four child views for recycled cells. getItem and getItemId return the position, so
 * callers look up the product in their own list.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.anew.bean.ProductBean;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;
import com.branolin.me.config.ApiUrl;

import java.util.List;

/**
 * 商品列表 adapter
 */

public class ProductAdapter extends BaseAdapter {
    private Context context;
    private List<ProductBean.DataBean> products;

    public ProductAdapter(Context context, List<ProductBean.DataBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_gird, parent, false);
            holder.image = ViewHolderUtil.findViewCached(convertView,R.id.hotImg);
            holder.name = ViewHolderUtil.findViewCached(convertView,R.id.hotname);
            holder.price = ViewHolderUtil.findViewCached(convertView,R.id.hotprice);
            holder.saleCount = ViewHolderUtil.findViewCached(convertView,R.id.hotnum);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        ProductBean.DataBean productBean = products.get(position);
        holder.name.setText(productBean.getProductName());
        // A product price of 25 shows as "¥ 25".
        holder.price.setText("¥ " + productBean.getProductPrice());
        holder.saleCount.setText(productBean.getSaleCount()+"人付款");
        // Must be non-null, since contains is called on it.
        String imgPath = productBean.getProductImage();
        String imagUrl;
        // For "x.png,y.png" only "x.png" is kept. A single path without a comma is used as is.
        if (imgPath.contains(",")){
            String[] split = imgPath.split(",");
            imagUrl=split[0];

        }else{
            imagUrl=imgPath;
        }
        // The URL is baseShopUrl() followed directly by the relative path, with no separator added
        // here. Glide cancels an earlier load into the same view, so a recycled cell gets only
        // this product's image.
        Glide.with(context).load(ApiUrl.baseShopUrl()+imagUrl).into(holder.image);
        return convertView;
    }

    public class ProductViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView saleCount;
    }
}
