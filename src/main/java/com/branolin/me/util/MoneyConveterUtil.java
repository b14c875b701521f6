package com.branolin.me.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转换: 接口金额以分为单位, 界面以元显示. 1250 分 显示为 "12.50", 输入 "12.5" 元 为 1250 分.
 */
public class MoneyConveterUtil {
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * 元(字符串)转分, 四舍五入到分
     */
    public static long conveterToFen(String yuan) {
        // Example: 12.345 yuan times 100 is 1234.5, and HALF_UP rounds it to 1235 fen. A
        // non-numeric string makes BigDecimal throw NumberFormatException.
        return new BigDecimal(yuan.trim()).multiply(HUNDRED).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * 分转元, 保留两位小数
     */
    public static String conveterToYuan(double fen) {
        // Dividing by 100 always terminates, so divide needs no rounding mode here. 1234.5 fen
        // gives 12.345, which is shown as 12.35.
        return BigDecimal.valueOf(fen).divide(HUNDRED).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double conveterToYuanResultDouble(double fen) {
        // Not rounded: 1250 gives 12.5.
        return BigDecimal.valueOf(fen).divide(HUNDRED).doubleValue();
    }
}
