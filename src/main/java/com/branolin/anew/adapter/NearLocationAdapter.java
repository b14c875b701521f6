/*
 * Lists nearby places as rows from fix_order_item, each with a name, an address and a radio button
 * that mirrors the place's select flag. Unlike the other adapters here, getItem returns the
 * NearLoctionBean itself. LocationViewHolder looks up the three child views in its constructor and
 * is stored as the row tag for recycled rows. The caller changes the selection by updating the
 * beans and refreshing the adapter.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.branolin.anew.bean.NearLoctionBean;
import com.branolin.me.R;

import java.util.List;

/**
 * 附近位置列表
 */

public class NearLocationAdapter extends BaseAdapter {
    private Context context;
    private List<NearLoctionBean> locations;
    private LinearLayout container;

    public NearLocationAdapter(Context context, List<NearLoctionBean> locations) {
        this.context = context;
        this.locations = locations;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException, as List.get does.
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fix_order_item, null);
            holder = new LocationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }
        NearLoctionBean bean = locations.get(position);
        // Text colours are set on every bind, so a row always shows these colours whatever a
        // recycled view had before.
        holder.name.setTextColor(Color.parseColor("#4A4A4A"));
        holder.address.setTextColor(Color.parseColor("#ffa9a9a9"));
        holder.name.setText(bean.name);
        holder.address.setText(bean.address);
        // Both branches set the check state, so a recycled row never keeps the previous place's
        // check.
        if (bean.isIsselect()) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        return convertView;
    }

    class LocationViewHolder {
        TextView name;
        TextView address;
        RadioButton radioButton;

        LocationViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_pois_name);
            address = (TextView) view.findViewById(R.id.tv_pois_address);
            radioButton = (RadioButton) view.findViewById(R.id.radio_btn);
        }
    }
}
