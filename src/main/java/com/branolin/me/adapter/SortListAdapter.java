/*
 * Adapts a caller-supplied list of SortListDatas for a ListView, showing each entry's classify
 * name, description and image. Images load with Glide. An empty path or the value "0" shows the
 * local error image; any other path is appended to ApiUrl.baseShopUrlP() and uses the error image
 * as placeholder. The adapter keeps the caller's list reference, so the caller's later changes
 * appear once the adapter is notified.
 */
package com.branolin.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.pairmodel.SortListDatas;

import java.util.List;

public class SortListAdapter extends BaseAdapter {
    private Context context;
    private List<SortListDatas> sortItems;

    public SortListAdapter(Context context,List<SortListDatas> sortItems) {
        super();
        this.context = context;
        this.sortItems=sortItems;
    }
    @Override
    public int getCount() {
        // The list must be non-null, and the constructor does not check it.
        return sortItems.size();
    }

    @Override
    public Object getItem(int position) {
        return sortItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        SortViewHolder holder;
        // Inflates a new row only when there is no view to reuse, and caches its child views in
        // the tag for later calls.
        if(convertView == null){
            holder = new SortViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.myfragment_listview_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv);
            holder.imageView = (ImageView)convertView.findViewById(R.id.image_view);
            holder.detailText = (TextView)convertView.findViewById(R.id.tv_detail);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder)convertView.getTag();
        }
        SortListDatas sortlist=sortItems.get(position);
        holder.titleText.setText(sortlist.getClassifyName());
        holder.detailText.setText(sortlist.getDescription());
        String sortUrl= sortlist.getClassifyImage();
        // Treats "0" like an empty path and loads the local error image directly instead of
        // requesting a URL.
        if (TextUtils.isEmpty(sortUrl)||"0".equals(sortUrl)){
            com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.mipmap.error_image)).into(holder.imageView);
        }else {
            // The stored path is relative and is joined to the shop base URL. The placeholder
            // shows until the request finishes.
            com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrlP()+sortUrl).placeholder(R.mipmap.error_image).into(holder.imageView);
        }

        return convertView;
    }
    public static class SortViewHolder {
        TextView titleText;
        TextView detailText;
        ImageView imageView;

    }

}
