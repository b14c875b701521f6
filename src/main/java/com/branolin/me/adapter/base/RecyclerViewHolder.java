package com.branolin.me.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches child views by id for RecyclerView rows and offers chainable setters.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private View itemView;

    public RecyclerViewHolder(View view) {
        super(view);
        views = new SparseArray<>();
        itemView = view;
        // Tags the item view with its holder so code holding only the view can get the holder
        // back.
        itemView.setTag(this);
    }
    public static RecyclerViewHolder create(View view) {
        return new RecyclerViewHolder(view);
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
            // Null results are cached too, but a null entry reads as missing, so the search
            // repeats.
            views.put(id, v);
        }
        // Unchecked cast: a mismatched view type fails where the result is used.
        return (T) v;
    }

    public View getItemView() {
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
    public RecyclerViewHolder setText(int resId, String text) {
        getTextView(resId).setText(text);
        return this;
    }

    public RecyclerViewHolder setImageResource(int rId, int resId) {
        getImageView(rId).setImageResource(resId);
        return this;
    }
}
