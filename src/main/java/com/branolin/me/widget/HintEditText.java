/*
 * EditText subclass that adds no behaviour of its own; its two constructors only forward to
 * EditText.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带提示文字的输入框
 */
public class HintEditText extends EditText {

    public HintEditText(Context context) {
        super(context);
    }

    public HintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
