/*
 * Activity entry widget: a right-aligned vertical LinearLayout holding a padded close icon above a
 * 50dp-wide content image. setImageTextInfo keeps the given ImageTextInfo and loads its picture
 * into the content image through ImageLoader2, and getImageTextInfo returns the same object.
 * Closing hides the view and writes false under AppConfig.spVisibleAuthRedBagKey(). Tapping the
 * content only forwards to the callback set through setOnClickViewCallback.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branolin.me.R;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.ImageTextInfo;
import com.branolin.me.util.DensityUtil;
import com.branolin.me.util.SPUtil;
import com.branolin.net.ImageLoader2;

/**
 * 活动相关布局
 */
public class ActivityView extends LinearLayout implements View.OnClickListener {

    private ImageView contentView;//内容view
    private ImageView closeView;//关闭按钮
    private OnContentClickListener contentClickListener;
    private ImageTextInfo imageTextInfo;

    public ActivityView(Context context) {
        super(context);
        initView();
    }

    public ActivityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so contentView already exists when setImageTextInfo loads into
     * it.
     */
    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.RIGHT);
        setOrientation(VERTICAL);

        closeView = new ImageView(getContext());
        closeView.setId(R.id.activity_view_close_id);
        closeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        closeView.setImageResource(R.mipmap.icon_window_close);
        int padding = DensityUtil.dp2px(getContext(), 5);
        closeView.setPadding(padding, padding, padding, padding);

        contentView = new ImageView(getContext());
        contentView.setId(R.id.activity_view_content_id);
        // The width is fixed at 50dp and the height is WRAP_CONTENT. With adjustViewBounds the
        // height follows the loaded image's aspect ratio, so a 100x200 image shows at about 50dp
        // by 100dp.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(getContext(), 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setAdjustViewBounds(true);

        addView(closeView);
        addView(contentView);

        closeView.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids here are the same ones ActivityTeleView assigns, so both widgets dispatch clicks
        // in the same way.
        switch (v.getId()) {
            case R.id.activity_view_close_id:
                // GONE removes the view from layout, not just from sight. The stored false keeps
                // the closed state under that key beyond this view's lifetime.
                setVisibility(GONE);
                SPUtil.put(false, AppConfig.spVisibleAuthRedBagKey(), false);
                break;
            case R.id.activity_view_content_id:
                if (null != contentClickListener) {
                    contentClickListener.onContentClick(v);
                }
                break;
        }
    }

    public void setOnClickViewCallback(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public ImageTextInfo getImageTextInfo() {
        return imageTextInfo;
    }

    /**
     * imageTextInfo must not be null, because getPicture() is called on it right away. The object
     * is kept as given and returned by getImageTextInfo.
     */
    public void setImageTextInfo(ImageTextInfo imageTextInfo) {
        this.imageTextInfo = imageTextInfo;
        ImageLoader2.getInstance().loadUrl(contentView, imageTextInfo.getPicture());
    }

    public interface OnContentClickListener {
        void onContentClick(View content);
    }
}
