/*
 * Shows a prompt for an available app version and, when the user taps the update button, downloads
 * the APK with ApkDownloader into the external cache directory and hands it to the installer. The
 * single shared instance keeps the progress dialog and bar between callbacks. onStart builds and
 * shows them, onProgress moves the bar, and onFinish closes the dialog and installs. onError
 * closes the dialog if it is open and shows a toast. Errors arrive from the download's background
 * thread, while start, progress and finish arrive on the main thread through AsyncTask's progress
 * and post-execute calls.
 */
package com.branolin.update;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.branolin.me.R;
import com.branolin.me.model.entity.AppVersionInfo;
import com.branolin.me.util.DensityUtil;
import com.branolin.me.util.HandlerRun;
import com.branolin.me.util.DeviceUtil;
import com.branolin.me.widget.NumberProgressBar;
import com.branolin.me.widget.OverScrollView;
import com.branolin.me.widget.PromptDialog;

import java.io.File;

public class UpdateDialog {

    /**
     * Created eagerly; progressDialog and progressBar are fields of this one object, so every
     * download started from it shares them.
     */
    private static UpdateDialog instance = new UpdateDialog();

    private PromptDialog progressDialog;
    private NumberProgressBar progressBar;

    public static UpdateDialog getInstance() {
        return instance;
    }

    public void showUpdateDialog(final Context context, final AppVersionInfo info) {
        if (info == null || !info.isUpdate()) {
            return;
        }
        PromptDialog.PromptDialogBuilder builder = new PromptDialog.PromptDialogBuilder(context);
        builder.setWidth(DensityUtil.dp2px(context, 300));
        builder.setTitle("版本更新");
        // The three placeholders take the update time, the version name and the remark, in that
        // order, one per line.
        String contentStr = String.format("更新日期 : %s\n%s 新版上线!\n%s", info.getUpdateTime(), info.getVersionName(), info.getRemark());
        builder.setCustomView(createContentView(context, contentStr));
        // A forced update has no dismiss button and cannot be cancelled, so the update button is
        // the only way out.
        if (info.isForceUpdate()) {
            builder.setCancelable(false);
        } else {
            builder.setLeftButton("下次再说", null);
        }

        builder.setRightButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Named by the current time in milliseconds, so each tap normally gets a fresh
                // path and the downloader starts with no resume offset.
                final File target = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".apk");
                UpdateUtil.prepareDownload(context);
                ApkDownloader downloader = new ApkDownloader(new UpdateErrorListener() {
                    @Override
                    public void onError(final UpdateError error) {
                        // Reported from the download thread, so the dialog and toast are handed to
                        // the main thread.
                        HandlerRun.postDelayedOnce(0, new HandlerRun.HandlerRunnable() {
                            @Override
                            public void run() {
                                // The dialog is null or hidden when the failure came before
                                // onStart, such as a failed environment or response-code check.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                        // Start is published before any progress, so the bar exists by the time
                        // onProgress runs.
                        initProgressDialog(context);
                        progressDialog.show();
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Receives a whole percent matching the bar's maximum of 100, and only
                        // when the server sent a content length above zero.
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                        Log.i("klklk", "下载完成");
                        UpdateUtil.installApk(context, target, info.isForceUpdate());
                    }
                }, context, info.getDownLink(), target);
                downloader.execute();
            }
        });

        builder.create().show();
    }

    private View createContentView(final Context context, String content) {
        final OverScrollView scrollView = new OverScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.parseColor("#ff282828"));
        textView.setTextSize(13);
        textView.setText(content);
        textView.setLineSpacing(DensityUtil.dp2px(context, 5), 1);

        scrollView.addView(textView);

        // limit the content height to a part of the screen height
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Caps the scroll view at the screen height divided by 1.3: a 1920-pixel screen
                // gives a cap of 1476, so a 2000-pixel text is cut to 1476, and the next layout,
                // no longer taller than the cap, leaves it alone.
                int height = scrollView.getMeasuredHeight();
                float maxHeight = DeviceUtil.getScreenHeight(context) / 1.3f;
                if (maxHeight < height) {
                    scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) maxHeight));
                }
            }
        });

        return scrollView;
    }

    /**
     * Builds a new bar and dialog on every start, replacing any left from an earlier download; the
     * dialog cannot be cancelled, so only finish or error closes it.
     */
    private void initProgressDialog(Context context) {
        progressBar = new NumberProgressBar(context);
        progressBar.setMax(100);
        progressBar.setProgressTextColor(ContextCompat.getColor(context, R.color.red_color));
        progressBar.setReachedBarColor(ContextCompat.getColor(context, R.color.main_color));
        progressBar.setProgressTextSize(DensityUtil.sp2px(context, 13));
        progressBar.setReachedBarHeight(DensityUtil.dp2px(context, 4));
        progressBar.setUnreachedBarHeight(DensityUtil.dp2px(context, 2));
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 50)));

        progressDialog = new PromptDialog.PromptDialogBuilder(context)
                .setTitle("更新进度")
                .setCustomView(progressBar)
                .setWidth(DensityUtil.dp2px(context, 300))
                .create();
        progressDialog.setCancelable(false);
    }
}
