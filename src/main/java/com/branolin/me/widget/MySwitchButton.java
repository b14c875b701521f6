/*
 * SwitchButton that, once a click listener is set and the view is enabled, takes all touches
 * itself and turns a finger lift into performClick; otherwise it behaves as the plain
 * SwitchButton.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.suke.widget.SwitchButton;

/**
 * 点击不直接切换的开关：有监听时点击只通知监听者，由它决定何时调用 toggle/setChecked
 */
public class MySwitchButton extends SwitchButton {
    private OnSwitchClickListener onSwitchClickListener;

    public MySwitchButton(Context context) {
        super(context);
    }

    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onSwitchClickListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP clicks; returning true for DOWN and MOVE keeps the whole gesture from
            // the library's own handling.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // super still runs any ordinary OnClickListener first; when a switch listener is set the
        // result is true whatever super returned.
        boolean handled = super.performClick();
        if (onSwitchClickListener != null) {
            onSwitchClickListener.clickSwitchButton(this);
            return true;
        }
        return handled;
    }

    public void setOnClickSwitchButtonListener(OnSwitchClickListener listener) {
        this.onSwitchClickListener = listener;
    }

    public interface OnSwitchClickListener {
        void clickSwitchButton(View view);
    }
}
