/*
 * Wraps Glide in a lazily created singleton that loads images into views, pauses and resumes
 * requests, and clears caches. Every call uses the application context, so requests follow the
 * app's lifecycle rather than any activity's. Loads skip an empty url or a zero resource id and
 * leave the ImageView as it was.
 */
package com.branolin.net;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branolin.me.application.App;
import com.branolin.me.util.ImageUtil;

/**
 * Loader that provides common features about image loading and caching
 */
public class ImageLoader2 {
    private static ImageLoader2 instance;

    private ImageLoader2() { }

    /**
     * Creates the instance on the first call and checks again under the class lock, so two threads
     * that both pass the first null check still build only one instance.
     */
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    public void captureView(Context context, View v) {
        ImageUtil.shoot(context, v);
    }

    /**
     * Fades the image in over 700 ms once it has loaded.
     */
    public void loadUrl(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(App.getInstance().getApplicationContext())
                    .load(url)
                    .crossFade(700)
                    .into(imageView);
        }
    }

    public void loadResource(ImageView imageView, int resId) {
        if (resId != 0) {
            Glide.with(App.getInstance().getApplicationContext())
                    .load(resId)
                    .crossFade(700)
                    .into(imageView);
        }
    }

    public void loadUrlFast(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(App.getInstance().getApplicationContext())
                    .load(url)
                    .into(imageView);
        }
    }
    /**
     * Decodes at width by height and caches both the source and the resized result on disk, so
     * later loads at that size can come from the result cache.
     */
    public void loadResized(ImageView imageView, String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(App.getInstance().getApplicationContext())
                    .load(url)
                    .priority(Priority.NORMAL)
                    .crossFade(700)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(width, height)
                    .into(imageView);
        }
    }

    /**
     * asBitmap forces a static bitmap decode, so an animated source shows as a still image.
     */
    public void loadBitmap(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(App.getInstance().getApplicationContext())
                    .load(url)
                    .asBitmap()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    public void pauseRequests() {
    	Glide.with(App.getInstance().getApplicationContext()).pauseRequests();
    }

    public void resumeRequests() {
    	Glide.with(App.getInstance().getApplicationContext()).resumeRequests();
    }

    /**
     * Glide's disk cache must not be cleared on the main thread, so the work runs once on a new
     * thread; the caller gets no signal when it finishes.
     */
    public void clearDiskCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(App.getInstance().getApplicationContext()).clearDiskCache();
            }
        }).start();
    }

    /**
     * Runs on the caller's thread, and Glide expects memory clearing on the main thread.
     */
    public void clearMemoryCache() {
        Glide.get(App.getInstance().getApplicationContext()).clearMemory();
    }
}
