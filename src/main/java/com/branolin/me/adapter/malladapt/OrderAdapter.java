/*
 * List adapter that delegates each row to its OrderRow: the row builds or rebinds its own view and
 * decides whether it can be clicked.
 */
package com.branolin.me.adapter.malladapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branolin.me.module.mallact.order.item.OrderRow;

import java.util.List;

/**
 * 订单列表适配器：每个订单行自己提供视图
 */
public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderRow> rows;

    public OrderAdapter(Context context, List<OrderRow> rows) {
        this.context = context;
        this.rows = rows;
    }

    public void setData(List<OrderRow> rows) {
        // Swaps the list without notifying; callers call notifyDataSetChanged afterwards.
        this.rows = rows;
    }

    public void clear() {
        // Empties the list object the caller passed in, not a copy, then refreshes.
        rows.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled rows cannot be clicked or selected in the list.
        return rows.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rows.get(position).getView(context, convertView, LayoutInflater.from(context));
    }
}
