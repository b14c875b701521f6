package com.branolin.me.adapter.malladapt;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches the child views of an item view in the item view's tag. Once the caller puts its own
 * object in the tag, lookups go straight to findViewById.
 */
public class ViewHolderUtil {

    public static <T extends View> T findViewCached(View itemView, int id) {
        Object tag = itemView.getTag();
        if (tag == null) {
            tag = new SparseArray<View>();
            itemView.setTag(tag);
        } else if (!(tag instanceof SparseArray)) {
            return (T) itemView.findViewById(id);
        }
        SparseArray<View> views = (SparseArray<View>) tag;
        View child = views.get(id);
        if (child == null) {
            child = itemView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
