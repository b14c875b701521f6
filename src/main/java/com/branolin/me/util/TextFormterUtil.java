/*
 * Stateless helpers that turn raw strings into display text: amounts with exactly two decimals,
 * numbers masked in the middle, and a label whose integer digits are drawn larger.
 */
package com.branolin.me.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文本格式化
 */
public class TextFormterUtil {

    /**
     * 金额保留两位小数, 如 "12.5" 为 "12.50", "3" 为 "3.00"
     */
    public static String formatMoney(String money) {
        // Input is trimmed first, so " 12.5 " gives "12.50", and rounding is half up, so "2.345"
        // gives "2.35"; null throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 卡号、证件号只显示前 4 位和后 4 位, 中间用 * 代替, 如 "6222021234567890" 为 "6222********7890";
     * 不超过 8 位时原样显示
     */
    public static String replaceWithStar(String str) {
        if (TextUtils.isEmpty(str) || str.length() <= 8) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, 4));
        for (int i = 4; i < str.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - 4)).toString();
    }

    /**
     * 数字部分的整数位用 textSize(sp) 显示, 如 "￥12.50" 中的 "12"
     */
    public static void setNumberTextStyle(TextView textView, String text, int textSize) {
        SpannableString span = new SpannableString(text);
        int start = 0;
        while (start < text.length() && !Character.isDigit(text.charAt(start))) {
            start++;
        }
        int end = text.indexOf('.', start);
        if (end < 0) {
            end = text.length();
        }
        // For "￥12.50" start is 1 and end is 3, so only "12" is resized; the true flag makes the
        // span read textSize as dp.
        span.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
