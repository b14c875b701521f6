/*
 * Checks strings against simple patterns and strips whitespace.
 */
package com.branolin.me.util;

/**
 * 正则校验
 */
public class RegexUtil {

    /**
     * 全部为汉字
     */
    public static boolean isChineseChar(String str) {
        // The range covers the basic CJK ideograph block. An empty string fails because at least
        // one character is required.
        return str.matches("^[\\u4e00-\\u9fa5]+$");
    }

    public static boolean isEmail(String str) {
        return str.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    /**
     * 去掉所有空白字符, 如卡号 "6222 0212 3456" 为 "622202123456"
     */
    public static String replaceSpace(String str) {
        // \\s matches only ASCII whitespace, so other space characters are kept.
        return str.replaceAll("\\s", "");
    }
}
