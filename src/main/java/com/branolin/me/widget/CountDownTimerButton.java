/*
 * Button that forwards clicks to a callback and runs a once-a-second countdown by posting a
 * Runnable on the view itself. startTimer disables it and shows the remaining seconds; each tick
 * reposts itself or calls resetLabel, which also stops a countdown early.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 倒计时按钮：点击交给回调，startTimer 后按钮不可用并每秒显示剩余秒数，结束后恢复原文字
 */
public class CountDownTimerButton extends Button {
    private int countDownSeconds = 60;
    private int remainSeconds;
    /**
     * Captured once in the constructor from the XML text; later setText calls do not change what
     * is restored.
     */
    private CharSequence label;
    private OnClickCallback callback;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With 60 seconds the label shows 60, then 59 down to 1, and the tick that reaches 0
            // restores it 60 seconds after start.
            remainSeconds--;
            if (remainSeconds <= 0) {
                resetLabel();
            } else {
                showRemain();
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownTimerButton(Context context) {
        this(context, null);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    protected void setCountDownSeconds(int seconds) {
        countDownSeconds = seconds;
    }

    public void startTimer() {
        // Removing any pending tick first keeps a restart from running two countdown chains at
        // once.
        removeCallbacks(tick);
        remainSeconds = countDownSeconds;
        setEnabled(false);
        showRemain();
        postDelayed(tick, 1000);
    }

    /**
     * Stops a running countdown and restores the original label.
     */
    public void resetLabel() {
        removeCallbacks(tick);
        setText(label);
        setEnabled(true);
    }

    private void showRemain() {
        // With label "获取验证码" and 59 seconds left this shows "获取验证码(59s)".
        setText(String.format("%s(%ds)", label, remainSeconds));
    }

    public void setOnClickCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    public interface OnClickCallback {
        void onClick();
    }
}
