/*
 * Photo tile with a status badge: a RelativeLayout with a rounded gray stroke background, a photo
 * inset 5dp on every side, and a badge pinned at the top-left corner. The photo can come from the
 * first attribute of the AuthPhotoView styleable in XML, or later from setPhotoImageRes or
 * setPhotoImageFile. setFlag picks both the badge image and its size and position.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branolin.me.R;
import com.branolin.me.util.DensityUtil;

import java.io.File;

/**
 * 认证界面的照片样板View
 */

public class AuthPhotoView extends RelativeLayout {

    public static final int FLAG_EXAMPLE = 1;
    public static final int FLAG_SUCCESS = 2;
    public static final int FLAG_FAIL = 3;

    private int flag = FLAG_EXAMPLE;
    private ImageView photoImage;
    private ImageView flagImage;
    private int photoResId;

    public AuthPhotoView(Context context) {
        super(context);
        initView(null);
    }

    public AuthPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public AuthPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AuthPhotoView);
            // Index 0 is the first attribute in the AuthPhotoView styleable. It yields 0 when the
            // attribute is absent, and the photoResId > 0 check below treats 0 as no photo.
            photoResId = typedArray.getResourceId(0, 0);
            typedArray.recycle();
        }

        setBackgroundResource(R.drawable.shape_gray_round_stroke);

        flagImage = new ImageView(getContext());
        // flagImage must already exist here, because setFlag sets its image and layout params.
        // setFlag never touches photoImage, so photoImage can be created afterwards.
        setFlag(FLAG_EXAMPLE);

        photoImage = new ImageView(getContext());

        RelativeLayout.LayoutParams photoLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoLp.topMargin = DensityUtil.dp2px(getContext(), 5);
        photoLp.leftMargin = DensityUtil.dp2px(getContext(), 5);
        photoLp.rightMargin = DensityUtil.dp2px(getContext(), 5);
        photoLp.bottomMargin = DensityUtil.dp2px(getContext(), 5);
        photoImage.setLayoutParams(photoLp);

        if (photoResId > 0) {
            photoImage.setImageResource(photoResId);
        }

        // The badge is added after the photo, so RelativeLayout draws it on top of the photo's
        // corner.
        addView(photoImage);
        addView(flagImage);
    }

    public void setFlag(@IntRange(from = FLAG_EXAMPLE, to = FLAG_FAIL) int flag) {
        this.flag = flag;
        switch (flag) {
            case FLAG_EXAMPLE:
                flagImage.setImageResource(R.mipmap.icon_example_flag);
                break;
            case FLAG_SUCCESS:
                flagImage.setImageResource(R.mipmap.icon_green_success_flag);
                break;
            case FLAG_FAIL:
                flagImage.setImageResource(R.mipmap.icon_red_fail_flag);
                break;
        }

        // For FLAG_EXAMPLE the badge is 30dp square and sits flush in the corner. Every other
        // value, including one outside the three constants, gets a 16dp badge with 4dp margins,
        // and in that out-of-range case the image stays whatever was set last.
        if (FLAG_EXAMPLE == flag) {
            RelativeLayout.LayoutParams flaglp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 30), DensityUtil.dp2px(getContext(), 30));
            flaglp.leftMargin = DensityUtil.dp2px(getContext(), 0);
            flaglp.topMargin = DensityUtil.dp2px(getContext(), 0);
            flagImage.setLayoutParams(flaglp);
        } else {
            RelativeLayout.LayoutParams flaglp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), 16));
            flaglp.leftMargin = DensityUtil.dp2px(getContext(), 4);
            flaglp.topMargin = DensityUtil.dp2px(getContext(), 4);
            flagImage.setLayoutParams(flaglp);
        }
    }

    public void setPhotoImageRes(int resId) {
        photoImage.setImageResource(resId);
    }

    public void setPhotoImageFile(File file) {
        photoImage.setImageURI(Uri.fromFile(file));
    }

    public ImageView getPhotoImage() {
        return photoImage;
    }
}
