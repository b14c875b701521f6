/*
 * Feeds a ViewPager one ImageView per IconTextItem. instantiateItem loads the item's text as an
 * image URL through ImageLoader2, attaches the item's click listener and adds the view;
 * destroyItem removes it again. The view itself is the page key, so isViewFromObject compares by
 * identity. The list reference is kept as passed, so later changes to it need
 * notifyDataSetChanged.
 */
package com.branolin.anew.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branolin.net.ImageLoader2;

import java.util.ArrayList;

/**
 * 轮播图适配器：每页一张图片，图片地址取自 IconTextItem 的文字，点击交给该项的监听
 */
public class CarouselAdapter extends PagerAdapter {
    private ArrayList<IconTextItem> items;
    private Context context;

    public CarouselAdapter(ArrayList<IconTextItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IconTextItem item = items.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadUrl(imageView, item.getText());
        imageView.setOnClickListener(item.getClickListener());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
