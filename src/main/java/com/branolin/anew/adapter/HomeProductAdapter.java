/*
 * Shows home-page products in grid cells from the shop_gird layout, each with a name, a price, a
 * sale count and an image loaded through Glide. A HomeProductViewHolder stored as the view tag
 * holds the four child views, so a recycled cell skips the lookups. getItem and getItemId both
 * return the position, so callers index the product list themselves. The image URL is the shop
 * base URL joined with the first entry of the product's comma-separated image path.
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
import com.branolin.anew.bean.GetHomeBean;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;
import com.branolin.me.config.ApiUrl;

import java.util.List;

public class HomeProductAdapter extends BaseAdapter {
    private Context context;
    private List<GetHomeBean.DataBean.ProductListBean> products;

    public HomeProductAdapter(Context context, List<GetHomeBean.DataBean.ProductListBean> products) {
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
        HomeProductViewHolder holder;
        if (convertView == null) {
            holder = new HomeProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_gird, parent, false);
            holder.image = ViewHolderUtil.findViewCached(convertView, R.id.hotImg);
            holder.name = ViewHolderUtil.findViewCached(convertView, R.id.hotname);
            holder.price = ViewHolderUtil.findViewCached(convertView, R.id.hotprice);
            holder.saleCount = ViewHolderUtil.findViewCached(convertView, R.id.hotnum);
            convertView.setTag(holder);
        } else {
            holder = (HomeProductViewHolder) convertView.getTag();
        }
        GetHomeBean.DataBean.ProductListBean productListBean = products.get(position);
        holder.name.setText(productListBean.getProductName());
        // A price of 99 reads "¥ 99", and the sale count is followed by "人付款".
        holder.price.setText("¥ " + productListBean.getPrice());
        holder.saleCount.setText(productListBean.getSaleCount() + "人付款");
        // contains is called on this path directly, so every product needs a non-null image path.
        String imgPath = productListBean.getImgPath();
        String imagUrl;
        // "a.jpg,b.jpg" splits into ["a.jpg", "b.jpg"] and loads baseShopUrl() + "a.jpg". A path
        // without a comma is used whole.
        if (imgPath.contains(",")) {
            String[] split = imgPath.split(",");
            imagUrl = split[0];
        } else {
            imagUrl = imgPath;
        }
        // Glide cancels any earlier load into the same ImageView, so a recycled cell does not
        // receive the old product's image.
        Glide.with(context).load(ApiUrl.baseShopUrl() + imagUrl).into(holder.image);
        return convertView;
    }

    public class HomeProductViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView saleCount;
    }
}
