/*
 * EditText with one extra input filter that refuses symbol and surrogate characters.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.branolin.me.util.ToastUtils;

import java.util.Arrays;

/**
 * 不能输入表情的输入框：含表情的输入被丢弃并提示
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Copies the existing filters, such as a maxLength from XML, and adds this one last so
        // they all still apply.
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    // Characters outside the Basic Multilingual Plane arrive as surrogate pairs,
                    // so each of them matches, as do single-unit symbols such as ☺.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        ToastUtils.showShortToast("不支持输入表情");
                        // An empty result drops the whole inserted chunk, not just the offending
                        // character; returning null keeps the input as typed.
                        return "";
                    }
                }
                return null;
            }
        };
        setFilters(filters);
    }
}
