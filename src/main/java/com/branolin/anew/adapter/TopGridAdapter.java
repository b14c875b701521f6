/*
 * Shows the home-page header categories in cells from top_gird, each with a name and a small
 * image. There is no holder class: every bind looks up tv_item and iv_item through
 * ViewHolderUtil.findViewCached on the cell. The image comes from the shop base URL plus the
 * item's mini image path, with a default picture as placeholder. getItem and getItemId return the
 * position.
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

/**
 * 首页头部 分类列表adapter
 */

public class TopGridAdapter extends BaseAdapter {
    private Context context;
    private List<GetHomeBean.DataBean.ItemListBean> items;

    public TopGridAdapter(Context context, List<GetHomeBean.DataBean.ItemListBean> itemListBeen) {
        this.context = context;
        this.items = itemListBeen;
    }

    @Override
    public int getCount() {
        return items.size();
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
        // Only a null convertView triggers inflation; a recycled cell is reused as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.top_gird, parent, false);
        }
        TextView tv_item = ViewHolderUtil.findViewCached(convertView, R.id.tv_item);
        ImageView iv_item = ViewHolderUtil.findViewCached(convertView, R.id.iv_item);
        GetHomeBean.DataBean.ItemListBean itemListBean = items.get(position);
        String miniImagePath = itemListBean.getMiniImagePath();
        // With a null miniImagePath the default picture is loaded, replacing whatever iv_item
        // showed before, such as the image of a recycled cell.
        if (miniImagePath != null) {
            // The default picture stays in place as a placeholder until the remote image arrives.
            Glide.with(context).load(ApiUrl.baseShopUrl() + miniImagePath).placeholder(R.mipmap.defaultpic).into(iv_item);
        } else {
            Glide.with(context).load(R.mipmap.defaultpic).into(iv_item);
        }
        // items.get(position) here is the same bean as itemListBean.
        tv_item.setText(items.get(position).getName());
        return convertView;
    }
}
