/*
 * Floating activity badge built in code: a right-aligned vertical LinearLayout with a padded close
 * icon stacked above a 50dp-wide content image whose height follows the image's aspect ratio. Both
 * children send their clicks to this view's onClick, which tells them apart by the ids assigned in
 * initView. Closing hides the whole view and stores false under the key from
 * AppConfig.spVisibleAuthRedBagKey(). Tapping the content only forwards to the listener set
 * through setOnClickViewCallback. setTelesidImage swaps in a fixed image.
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
import com.branolin.me.util.DensityUtil;
import com.branolin.me.util.SPUtil;

/**
 * 活动的view
 */
public class ActivityTeleView extends LinearLayout implements View.OnClickListener {

    private ImageView contentView;//内容view
    private ImageView closeView;//关闭按钮
    private OnContentClickListener contentClickListener;

    public ActivityTeleView(Context context) {
        super(context);
        initView();
    }

    public ActivityTeleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActivityTeleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here, so both children exist before setTelesidImage or any click
     * can reach them.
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
        contentView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(getContext(), 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        // With adjustViewBounds and a WRAP_CONTENT height, the image keeps its proportions inside
        // the fixed 50dp width.
        contentView.setAdjustViewBounds(true);

        addView(closeView);
        addView(contentView);

        closeView.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This switch matches the ids set on the children in initView; clicks carrying any other
        // id do nothing.
        switch (v.getId()) {
            case R.id.activity_view_close_id:
                setVisibility(GONE);
                SPUtil.put(false, AppConfig.spVisibleAuthRedBagKey(), false);
                break;
            case R.id.activity_view_content_id:
                // If no listener is registered, a content tap has no effect.
                if (null != contentClickListener)
                    contentClickListener.onContentClick(v);
                break;
        }
    }

    public void setOnClickViewCallback(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setTelesidImage() {
        contentView.setImageResource(R.mipmap.view_telesid);
    }

    public interface OnContentClickListener {
        void onContentClick(View content);
    }
}
