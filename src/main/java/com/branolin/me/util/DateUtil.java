/*
 * Formats and parses date strings in the China locale, building a new SimpleDateFormat on each
 * call.
 */
package com.branolin.me.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtil {

    public static String formatTimeByFormat(long timeMillis, String format) {
        // A formatter per call means callers on different threads never share one, which
        // SimpleDateFormat does not support.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timeMillis));
    }

    public static String getCurrentDate(String format) {
        return formatTimeByFormat(System.currentTimeMillis(), format);
    }

    /**
     * 把 "yyyy-MM-dd ..." 形式的日期字符串按 format 重新格式化, 如 ("MM-dd", "2018-05-02 10:00:00") 为 "05-02";
     * 无法解析时为 ""
     */
    public static String getFormatDate(String format, String dateStr) {
        try {
            // parse reads only the date at the front and ignores the rest, so any time part is
            // dropped and the result is midnight of that day.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateStr);
            return formatTimeByFormat(date.getTime(), format);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd HH:mm" 转毫秒, 无法解析时为 0
     */
    public static long getTimeMillisByDateStr(String dateStr) {
        // Strings longer than 16 characters, the length of a minute-precision date-time, are read
        // with seconds. A 19-character value takes the first pattern and a 16-character one takes
        // the second.
        String format = dateStr.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
