/*
 * CountDownTimerButton whose countdown length can be set from outside.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 确认收款按钮：可从剩余秒数继续倒计时，倒计时期间不可点击
 */
public class ConfirmCollectMoneyButton extends CountDownTimerButton {

    public ConfirmCollectMoneyButton(Context context) {
        super(context);
    }

    public ConfirmCollectMoneyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets only the length used by the next startTimer; a countdown already running keeps its own
     * count.
     */
    public void initCountDownTimer(int seconds) {
        setCountDownSeconds(seconds);
    }
}
