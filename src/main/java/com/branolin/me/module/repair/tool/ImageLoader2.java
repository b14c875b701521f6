package com.branolin.me.module.repair.tool;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.l;

public class ImageLoader2 {

    /**
     * The url is passed on unchecked; null or empty values are not filtered here.
     */
    public static void load(Context context, String url, ImageView view) {
        l.c(context)
                .a(url)
                .d()
                .a(view);
    }

    public static void clear(Context context) {
        l.b(context).k();
    }
}
