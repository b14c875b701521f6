/*
 * Zoom-in view that first draws itself shrunk onto a thumbnail's screen rectangle and then
 * animates to its own laid-out size and position. setStartLocation stores the rectangle, and
 * applyStartLocation reads it only when its posted runnable runs.
 */
package com.branolin.anew.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图查看：从缩略图所在的位置和大小放大到全屏
 */
public class PhotoView extends ImageView {
    private int startWidth, startHeight, startX, startY;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The thumbnail's size and its on-screen position.
     */
    public void setStartLocation(int width, int height, int locationX, int locationY) {
        startWidth = width;
        startHeight = height;
        startX = locationX;
        startY = locationY;
    }

    /**
     * Once laid out, starts from the thumbnail rectangle and animates to the full view.
     */
    public void applyStartLocation() {
        post(new Runnable() {
            @Override
            public void run() {
                // An unlaid-out view would divide by zero and an unset start size would scale to
                // nothing, so the animation is skipped.
                if (getWidth() == 0 || getHeight() == 0 || startWidth == 0 || startHeight == 0) {
                    return;
                }
                int[] location = new int[2];
                getLocationOnScreen(location);
                // Pivot at the top-left corner so scale and translation both act on that corner: a
                // 270px thumbnail on a 1080px view starts at scale 0.25.
                setPivotX(0);
                setPivotY(0);
                setScaleX((float) startWidth / getWidth());
                setScaleY((float) startHeight / getHeight());
                setTranslationX(startX - location[0]);
                setTranslationY(startY - location[1]);
                animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(300).start();
            }
        });
    }
}
