/*
 * Turns Chinese text into pinyin one character at a time. The full spelling and the initials both
 * come from the same per-character conversion in toPinyin.
 */
package com.branolin.me.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音(系统 ICU 的 Han-Latin 转写), 非汉字原样保留.
 * 如 "餐饮" 全拼为 "canyin", 首字母为 "cy".
 */
public class PinyinUtils {
    /**
     * Built on the first Han character seen, and used only inside the synchronized toPinyin.
     */
    private static Transliterator transliterator;

    private static synchronized String toPinyin(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return String.valueOf(c);
        }
        if (transliterator == null) {
            // Han-Latin gives pinyin with tone marks, and Latin-ASCII then strips them to plain
            // letters.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        // Only Han output is trimmed and lower-cased. Other characters, such as digits or capital
        // letters, pass through unchanged.
        return transliterator.transliterate(String.valueOf(c)).trim().toLowerCase(Locale.ROOT);
    }

    /**
     * 全拼
     */
    public static String ccs2Pinyin(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append(toPinyin(str.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * 每个字的拼音首字母
     */
    public static String getPinyinFirstLetters(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            String pinyin = toPinyin(str.charAt(i));
            // Non-Han characters, spaces included, contribute themselves, so a string mixing
            // letters and Chinese keeps its letters among the initials.
            if (pinyin.length() > 0) {
                sb.append(pinyin.charAt(0));
            }
        }
        return sb.toString();
    }

    /**
     * 第一个字的拼音首字母, 空串时为 ""
     */
    public static String getPinyinFirstLetter(String str) {
        String letters = getPinyinFirstLetters(str);
        return letters.length() > 0 ? letters.substring(0, 1) : "";
    }
}
