/*
 * Draws the pull-to-refresh header and follows the frame's UI callbacks. One inflated layout holds
 * an arrow, a progress view, a finish view and a tip text. Each callback chooses which of these
 * are visible and which tip string shows. During a pull in the prepare state, a position change
 * that crosses the refresh offset flips the arrow with short rotate animations, whose duration can
 * be changed at runtime.
 */
package com.branolin.me.widget.refresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branolin.me.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Header with three states: an arrow while pulling, a looping progress view in onUIRefreshBegin,
 * and a finish view in onUIRefreshComplete. onUIReset hides all of them.
 */
public class HeaderView extends FrameLayout implements PtrUIHandler {
    private View arrowView;
    private View progressView;
    private View finishView;
    private TextView tipText;

    /**
     * Half-turn flips for the arrow. Both are rebuilt together whenever the rotate time changes.
     */
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;
    /**
     * One full turn per 1200 ms, repeated without end and independent of rotateAniTime. It is used
     * only for the progress view.
     */
    private RotateAnimation loopAnimation;

    /**
     * Flip duration in milliseconds, used by both arrow animations.
     */
    private int rotateAniTime = 150;

    public HeaderView(Context context) {
        super(context);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // The animations are built before the views are looked up, so any callback can start them
        // at once.
        initAnimations();

        View content = LayoutInflater.from(getContext()).inflate(R.layout.ptr_header, this);
        arrowView = content.findViewById(R.id.header_downgrey);
        tipText = (TextView) content.findViewById(R.id.header_text);
        progressView = content.findViewById(R.id.header_progress);
        finishView = content.findViewById(R.id.header_finish);
        // All three indicators start hidden. The tip text keeps whatever the layout gives it.
        resetViews();
    }

    public void setRotateAniTime(int time) {
        // Zero and the current value are ignored, so a repeat call does not rebuild. A new value
        // such as 300 rebuilds both flips at 300 ms.
        if (time == rotateAniTime || time == 0) {
            return;
        }
        rotateAniTime = time;
        initAnimations();
    }

    private void initAnimations() {
        // Rotation pivots on the view's own centre (0.5 of its width and height). With fill-after
        // set, the arrow stays where the flip ended.
        rotateUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(rotateAniTime);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(rotateAniTime);
        rotateDownAnimation.setFillAfter(true);

        loopAnimation = new RotateAnimation(0, 359,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        loopAnimation.setInterpolator(new LinearInterpolator());
        loopAnimation.setDuration(1200);
        // A repeat count of -1 means infinite, so only clearAnimation on the view stops it.
        loopAnimation.setRepeatCount(-1);
    }

    private void resetViews() {
        hideArrow();
        progressView.setVisibility(View.INVISIBLE);
        finishView.setVisibility(View.INVISIBLE);
    }

    private void hideArrow() {
        // Clearing first drops any kept flip rotation, so the arrow reappears unrotated on the
        // next prepare.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetViews();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Entering a new pull shows only the arrow and the pull tip, hiding what the previous
        // refresh left visible.
        progressView.setVisibility(View.INVISIBLE);
        finishView.setVisibility(View.INVISIBLE);
        arrowView.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText("下拉可以刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The arrow is hidden while loading, and the progress view spins until refresh completes.
        hideArrow();
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation(loopAnimation);
        finishView.setVisibility(View.INVISIBLE);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText("正在努力加载");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideArrow();
        // Stops the indefinite loop started in onUIRefreshBegin before hiding the view.
        progressView.clearAnimation();
        progressView.setVisibility(View.INVISIBLE);
        finishView.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText("加载数据完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
        // Acts only when the header crosses the refresh offset while a finger is down in the
        // prepare state. Going from at or above the offset to below it restores the pull tip and
        // flips the arrow down. Going from at or below the offset to above it shows the release
        // tip and flips the arrow up. For example, with offset 120, a move from 118 to 125 flips
        // the arrow up, while moves from 125 to 130 or 100 to 110 change nothing.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // status 2: prepare
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showPullDownTip(frame);
                if (arrowView != null) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showReleaseTip(frame);
                if (arrowView != null) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnimation);
                }
            }
        }
    }

    private void showReleaseTip(PtrFrameLayout frame) {
        // When the frame is in pull-to-refresh mode, no release tip is shown, and the text keeps
        // its previous value.
        if (!frame.isPullToRefresh()) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText("释放即可刷新");
        }
    }

    private void showPullDownTip(PtrFrameLayout frame) {
        tipText.setVisibility(View.VISIBLE);
        tipText.setText("下拉可以刷新");
    }
}
