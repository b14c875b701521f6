/*
 * Holds shared mall constants for states, paging and area/city codes, plus two helpers: a throttle
 * that reports whether a click came within 1500 ms of the last accepted one, and a string-to-money
 * conversion.
 */
package com.branolin.me.module.mallact;

import java.math.BigDecimal;

/**
 * 商城工具类
 */
public class MallUtils {

    public static int STATE_NONE = 0;
    public static int STATE_ONE = 1;
    public static int STATE_TWO = 2;
    public static int STATE_THREE = 3;
    public static int STATE_FOUR = 4;
    public static int PAGE_SIZE = 10;
    public static String AREA_CODE = "420300";
    public static int CITY_CODE = 420302;
    public static int DEFAULT_PAGE = 1;

    //快速点击判断
    private static long lastClickTime;

    /**
     * Only an accepted click updates the shared static lastClickTime, so taps at 0, 1000 and 1600
     * ms return false, true and false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //保留两位小数（四舍五入）
    public static BigDecimal toMoney(String money) {
        // Rounds half-up to two decimals, so "12.345" gives 12.35; a non-numeric string throws
        // NumberFormatException.
        return new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
