/*
 * RecyclerView base adapter over a list of items. createHolder inflates the subclass layout into a
 * RecyclerViewHolder, and bindHolder passes the item at the position through convert to bindView.
 * setItems replaces or appends data and then notifies.
 */
package com.branolin.me.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter uses the raw holder type, so onBindViewHolder casts. That cast holds only while
 * onCreateViewHolder keeps returning createHolder's RecyclerViewHolder.
 */
public abstract class GenericRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<>();

    protected Context context;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // Captured when a holder is created, so it stays null until the first row is laid out.
        context = parent.getContext();
        return RecyclerViewHolder.create(
                LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    protected abstract int getLayoutId();

    public void bindHolder(RecyclerViewHolder holder, int position) {
        // Reads items directly, so the list must not shrink without a matching notify, or get
        // throws IndexOutOfBoundsException.
        convert(holder, items.get(position), position);
    }

    protected void convert(RecyclerViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    protected void bindView(RecyclerViewHolder holder, T item, int position) {
    }

    public List<T> getItems() {
        return items;
    }

    public void addItems(List<T> items) {
        // Appends without notifying the RecyclerView, so the caller must notify.
        this.items.addAll(items);
    }

    public void setItems(List<T> items, boolean isRefresh) {
        // With isRefresh, a null or empty list clears the items. Without it, null is ignored. Each
        // change ends in a full notifyDataSetChanged.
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
