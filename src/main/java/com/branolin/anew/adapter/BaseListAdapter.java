/*
 * ArrayAdapter base class that notes whether its list is null or empty and then reports a single
 * placeholder row instead of zero rows. Each constructor sets the empty flag and updateData
 * recomputes it. getCount and getItem both branch on that flag, so a subclass can draw an
 * empty-state view at position 0 whenever getItem returns null.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.ArrayAdapter;

import java.util.List;

public class BaseListAdapter<T> extends ArrayAdapter<T> {

    protected Context context;
    protected Handler handler;
    /**
     * True when data is null or has no elements.
     */
    protected boolean empty = false;
    protected List<T> data;

    public BaseListAdapter(Context context, List<T> data) {
        super(context, 0, data);
        this.context = context;
        this.data = data;
        if (this.data == null || this.data.isEmpty()) {
            this.empty = true;
        }
    }

    public BaseListAdapter(Context context, List<T> data, Handler handler) {
        super(context, 0, data);
        this.context = context;
        this.data = data;
        this.handler = handler;
        if (this.data == null || this.data.isEmpty()) {
            this.empty = true;
        }
    }

    public BaseListAdapter(Context context, int resId, List<T> data) {
        super(context, resId, data);
        this.context = context;
        this.data = data;
        if (this.data == null || this.data.isEmpty()) {
            this.empty = true;
        }
    }

    /**
     * Replaces the list reference and recomputes empty before notifying. A null or empty list then
     * yields one placeholder row, while a list of three yields a count of three.
     */
    public void updateData(List<T> newData) {
        this.data = newData;
        if (this.data == null || this.data.isEmpty()) {
            this.empty = true;
        } else {
            this.empty = false;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty adapter reports one row so the list can show a placeholder rather than nothing.
        if (this.empty) {
            return 1;
        } else if (data != null && !data.isEmpty()) {
            return data.size();
        } else {
            return 0;
        }

    }

    @Override
    public T getItem(int position) {
        if (this.empty) {
            // Null marks the placeholder row for subclasses.
            return null;
        } else {
            return data.get(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (this.empty) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

}
