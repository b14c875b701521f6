/*
 * Binds a list of FixDetail.DataBean entries to grid cells inflated from grid_fix, one cell per
 * entry, showing the type description and a starting price. On a cell's first bind the two text
 * views are found and kept in a FixTypeViewHolder stored as the view tag, and later binds of that
 * cell read the tag back. Each entry's checked flag decides the cell background, so the caller
 * changes the selection by updating the beans and refreshing the adapter.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolin.anew.bean.FixDetail;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;

import java.util.List;

/**
 * 修理类型列表
 */

public class FixTypeAdapter extends BaseAdapter {
    private Context context;
    private List<FixDetail.DataBean> types;

    public FixTypeAdapter(Context context, List<FixDetail.DataBean> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, not the bean, so callers get an Integer and must look
        // the entry up in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FixTypeViewHolder holder;
        if (convertView == null) {
            holder = new FixTypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_fix, parent, false);
            holder.name = ViewHolderUtil.findViewCached(convertView, R.id.tv_name);
            holder.count = ViewHolderUtil.findViewCached(convertView, R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (FixTypeViewHolder) convertView.getTag();
        }
        FixDetail.DataBean dataBean = types.get(position);
        // Both branches set a background, so a recycled cell never keeps the previous entry's
        // highlight.
        if (dataBean.isIscheck()) {
            convertView.setBackgroundResource(R.drawable.button_press_shape);
        } else {
            convertView.setBackgroundResource(R.drawable.button_shape);
        }
        holder.name.setText(dataBean.getTypeDesc());
        // A price of 30 is shown as "30元/起".
        holder.count.setText(dataBean.getPrice() + "元/起");
        return convertView;
    }

    public class FixTypeViewHolder {
        TextView name;
        TextView count;
    }
}
