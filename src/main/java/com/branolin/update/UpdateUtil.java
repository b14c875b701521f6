/*
 * Static helpers for an in-app update: check for an active connection before downloading, delete
 * old .apk files from the external cache directory, and open the system installer for a downloaded
 * file. installApk also closes every activity when the update is forced.
 */
package com.branolin.update;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.branolin.me.util.AppManager;

import java.io.File;

public class UpdateUtil {

    /**
     * 有网络连接才下载
     */
    public static boolean canDownload(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, which counts as unable to
        // download.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 下载前删除缓存目录里以前下载的安装包
     */
    public static void prepareDownload(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir is null when external storage is unavailable; either null case skips
        // the cleanup, and failed deletes are ignored.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(".apk")) {
                file.delete();
            }
        }
    }

    /**
     * 打开系统安装界面；强制更新时关闭所有页面
     */
    public static void installApk(Context context, File file, boolean force) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        if (force) {
            // Runs after startActivity returns, so the installer is left as the only screen of the
            // app's flow.
            AppManager.getAppManager().finishAllActivity();
        }
    }
}
