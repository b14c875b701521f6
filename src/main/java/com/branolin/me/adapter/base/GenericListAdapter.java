/*
 * Base ListView adapter over a list of items. getView gets a ViewHolder for the subclass's layout
 * and passes it, with the item, to convert, whose default calls bindView, so subclasses override
 * either hook. Only setItems notifies the view.
 */
package com.branolin.me.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericListAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<>();

    /**
     * Set from the parent on each getView call, and null until the first row is built.
     */
    protected Context context;

    @Override public int getCount() {
        return items.size();
    }

    @Override public T getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        // obtain returns the holder tagged on convertView when recycling, and otherwise wraps the
        // newly inflated view. ViewHolder's constructor tags that view, which is what lets later
        // calls reuse it.
        ViewHolder holder = ViewHolder.obtain(convertView,
                LayoutInflater.from(context).inflate(getLayoutId(), parent, false));

        convert(holder, getItem(position), position);

        return holder.getRootView();
    }

    protected abstract int getLayoutId();

    protected void convert(ViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    protected void bindView(ViewHolder holder, T item, int position) {
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Appends without notifying, so a caller using it directly must call notifyDataSetChanged.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
    }

    public void setItems(List<T> items, boolean isRefresh) {
        // With isRefresh, a null or empty list clears the items. Without isRefresh, null is
        // ignored and an empty list only triggers a redraw.
        if ((items == null || items.size() == 0) && isRefresh) {
            this.items.clear();
            notifyDataSetChanged();
        } else if (items != null) {
            if (isRefresh) {
                this.items.clear();
            }
            addItems(items);
            notifyDataSetChanged();
        }
    }
}
