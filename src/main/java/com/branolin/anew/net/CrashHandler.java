/*
 * Catches uncaught exceptions for the whole process. On a crash it shows a toast, gathers the app
 * version and every android.os.Build field, writes them with the stack trace to a timestamped log
 * file, then kills the process. The eagerly created singleton takes effect only after init, which
 * also stores the context used for the toast and the package lookup. uncaughtException drives the
 * steps, and collectDeviceInfo fills the shared crashInfos map that saveCrashInfo then turns into
 * the log text.
 */
package com.branolin.anew.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.branolin.me.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    String TAG = "errer";
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Shared between collecting and saving; a repeated key overwrites the earlier value.
     */
    private Map<String, String> crashInfos = new HashMap<>();
    /**
     * Hyphens from year down to second keep the timestamp free of colons and spaces, so it can go
     * into a file name.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private String logDir;
    private boolean enabled = false;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(App app) {
        this.context = app;
        // 1.获取系统默认的异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 2. 设置自定义默认UncaughtExceptionHandler为当前类
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the earlier handler runs
        // only then. In every other case, or when there is no earlier handler, the process is
        // killed below.
        if (!handleException(ex) && defaultHandler != null) {
            //如果没有处理则让系统默认的处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Gives the separate toast thread two seconds to show its message before the
                // process ends.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 自定义错误处理，收集错误信息并保存到文件.
     *
     * @param ex 未捕获的异常
     * @return true:如果处理了该异常信息；否则返回false.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        } else {
            new Thread() {
                @Override
                public void run() {
                    // This fresh thread needs its own Looper before it shows the message; loop
                    // then blocks the thread until the process is killed.
                    Looper.prepare();
                    AppUtils.showToast(context, "很抱歉,程序出现异常,即将退出.");
                    Looper.loop();
                }
            }.start();
            // Device info must be in crashInfos before saveCrashInfo builds the log text from it.
            collectDeviceInfo(context);
            saveCrashInfo(ex);
        }
        // Any non-null throwable counts as handled, even if writing the file failed.
        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                crashInfos.put("versionName", versionName);
                crashInfos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Walks every declared field of android.os.Build by reflection.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // get(null) reads a static value. Any exception, for example toString on a null
                // value, drops only that one entry.
                crashInfos.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 日志文件名，写入出错时为 null
     */
    private String saveCrashInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : crashInfos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        Log.e("error","崩溃日志"+sb);
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Adding the millisecond value keeps names of the form crash-<time>-<millis>.log
            // distinct even for two crashes within the same second.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qltx";
                File dir = new File(logDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(logDir + File.separator + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            // The name is returned even when storage was not mounted and nothing was written; null
            // comes only from an exception.
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }
}
