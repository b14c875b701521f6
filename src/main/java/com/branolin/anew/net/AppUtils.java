/*
 * Gathers stateless static helpers. Five of them delegate to DensityUtil, DeviceUtil and Utils.
 * The rest cover app launching, package info, decimal-exact sums, phone and date-time checks,
 * time-of-day ranges, and picked-image files with their EXIF rotation. No helper calls another,
 * except that parseDateToMillis forwards to parseDateTime and isInTimeRange uses secondsOfDay.
 */
package com.branolin.anew.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.branolin.me.util.DensityUtil;
import com.branolin.me.util.DeviceUtil;
import com.branolin.me.util.Utils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 新版页面用的工具方法
 */
public class AppUtils {

    public static void showToast(Context context, String msg) {
        // Every message uses LENGTH_LONG.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static int dpToPxSimple(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int getWidthPixels(Context context) {
        return DeviceUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Activity activity) {
        return DeviceUtil.getScreenHeight(activity);
    }

    public static int getStatusBarHeightByResource(Activity activity) {
        return DeviceUtil.getStatusHeight(activity);
    }

    public static void collapseStatusBar(Context context) {
        Utils.collapseStatusBar(context);
    }

    /**
     * 应用已在运行时切回前台, 否则启动
     */
    public static void openOrLaunchApp(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // then nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets this start from a non-Activity context such as an application or
            // service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    public static PackageInfo getPackageInfo(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the app's own package cannot be found, so callers must handle
            // null.
            return null;
        }
    }

    /**
     * 精确加法, 如 0.1 + 0.2 为 0.3
     */
    public static double addPrecise(double a, double b) {
        // valueOf goes through Double.toString, so the operands are taken as the decimals they
        // print as, not as their binary values. The result is rounded back to double only once, at
        // the end.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * 精确减法, 如 0.3 - 0.1 为 0.2
     */
    public static double subtractPrecise(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * 中国大陆手机号: 1 开头, 第二位 3-9, 共 11 位
     */
    public static boolean isChinaMobileNumber(String phone) {
        // The whole string must match, so spaces, dashes or a +86 prefix fail; a null phone throws
        // NullPointerException.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒, 无法解析时为 0
     */
    public static long parseDateTime(String dateTime) {
        try {
            // A new formatter is made per call, so none is shared between threads; parsing uses
            // the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException e) {
            // An unparseable string gives 0, which callers cannot tell apart from the epoch
            // instant itself.
            return 0;
        }
    }

    public static long parseDateToMillis(String dateTime) {
        return parseDateTime(dateTime);
    }

    /**
     * date 的时刻是否在 [startTime, endTime] 内, 时间为 "HH:mm" 或 "HH:mm:ss";
     * endTime 早于 startTime 时表示跨零点
     */
    public static boolean isInTimeRange(Date date, String startTime, String endTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Seconds since midnight; for example, 14:30:15 gives 14*3600 + 30*60 + 15 = 52215.
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        int start = secondsOfDay(startTime);
        int end = secondsOfDay(endTime);
        // Both ends are inclusive. Across midnight, start 22:00 (79200) and end 06:00 (21600) give
        // start > end, so 23:00 (82800) passes through now >= start and 05:00 (18000) through now
        // <= end, while 12:00 fails both.
        return start <= end ? now >= start && now <= end : now >= start || now <= end;
    }

    private static int secondsOfDay(String time) {
        String[] parts = time.trim().split(":");
        // At least hours and minutes are required: "9" throws ArrayIndexOutOfBoundsException and
        // non-digits throw NumberFormatException. For example, "08:30" gives 28800 + 1800 = 30600.
        int seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60;
        return parts.length > 2 ? seconds + Integer.parseInt(parts[2]) : seconds;
    }

    /**
     * 相册等返回的 Uri 对应的文件, 取不到路径时为 null
     */
    public static File getFileFromUri(Uri uri, Activity activity) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // For content Uris, asks the resolver for the MediaStore DATA column; providers that
        // return no cursor, no row or a null cell lead to a null result.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            String path = cursor.moveToFirst() ? cursor.getString(0) : null;
            return path == null ? null : new File(path);
        } finally {
            // Closed on every path, including when reading the row throws.
            cursor.close();
        }
    }

    public static String getFileSizeMb(File file) {
        // Divides bytes by 1024 twice and keeps two decimals: 1572864 bytes gives "1.50MB", and a
        // missing file, with length 0, gives "0.00MB".
        return String.format(Locale.CHINA, "%.2fMB", file.length() / 1024f / 1024f);
    }

    public static BitmapFactory.Options createSampleOptions(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of N decodes at 1/N width and height; values of 1 or less are treated as
        // 1.
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 照片 EXIF 里记录的旋转角度(0、90、180、270)
     */
    public static int getExifRotation(String path) {
        try {
            // Orientation values other than the three plain rotations, including the mirrored
            // ones, fall through to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            // A read error is printed and also returns 0, the same as an unrotated photo.
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering smooths the rotated pixels, and for 90 or 270 degrees the width and height
        // swap. The source bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
