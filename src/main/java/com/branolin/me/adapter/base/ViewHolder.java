package com.branolin.me.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches child views by id. The holder is stored as the item view's tag, and obtain reads it back.
 */
public class ViewHolder {
    private SparseArray<View> views;
    private View itemView;

    public ViewHolder(View itemView) {
        views = new SparseArray<>();
        this.itemView = itemView;
        // obtain depends on this tag, so the item view's tag must not be replaced elsewhere.
        itemView.setTag(this);
    }

    /**
     * Returns the holder tagged on the recycled view, or a new holder wrapping
     * <code>newItemView</code> when there is nothing to recycle.
     */
    public static ViewHolder obtain(View convertView, View newItemView) {
        // convertView must be a view that was wrapped by a ViewHolder, or the cast fails or yields
        // null.
        return convertView == null ? new ViewHolder(newItemView) : (ViewHolder) convertView.getTag();
    }

    /**
     * Look for a child view with the given id.  If this view has the given
     * id, return this view.
     *
     * @param id The id to search for.
     * @return The view that has the given id in the hierarchy or null
     */
    public <T extends View> T findView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            // A missing id stores null, so the lookup runs again on the next call and still
            // returns null.
            views.put(id, v);
        }
        // Unchecked cast: asking for the wrong view type fails at the caller.
        return (T) v;
    }

    public View getRootView() {
        return itemView;
    }

    public ImageView getImageView(int id) {
        return findView(id);
    }

    public TextView getTextView(int id) {
        return findView(id);
    }

    /**
     * Throws if the id is not a TextView in this item.
     */
    public ViewHolder setText(int resId, String text) {
        getTextView(resId).setText(text);
        return this;
    }

    public ViewHolder setVisibility(int resId, int visibility) {
        findView(resId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageResource(int rId, int resId) {
        getImageView(rId).setImageResource(resId);
        return this;
    }
}
