/*
 * Static helpers over Glide: load fetches a URL into an ImageView, center-cropped, and clear
 * empties Glide's in-memory cache.
 */
package com.branolin.me.module.repair.tool;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader2 {

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .into(view);
    }

    public static void clear(Context context) {
        Glide.get(context).clearMemory();
    }
}
