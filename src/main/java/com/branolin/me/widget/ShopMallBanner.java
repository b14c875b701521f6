/*
 * Banner whose pages are image views filled from each ImageTextInfo's picture URL through
 * ImageLoader2 and cropped to fill the page.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.branolin.me.model.entity.ImageTextInfo;
import com.branolin.me.widget.banner.BaseBanner;
import com.branolin.net.ImageLoader2;

/**
 * 商城首页轮播图，每页显示一张图片
 */
public class ShopMallBanner extends BaseBanner<ImageTextInfo> {

    public ShopMallBanner(Context context) {
        super(context);
    }

    public ShopMallBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(int position) {
        // A new ImageView is built each time the pager instantiates a page; position indexes the
        // list given to setSource.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadUrl(imageView, source.get(position).getPicture());
        return imageView;
    }
}
