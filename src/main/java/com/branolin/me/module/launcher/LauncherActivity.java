/*
 * Acts as the start screen: after a short delay it checks for saved login info, opens the index
 * screen and refreshes the user's info, then may open fingerprint or gesture validation before
 * closing itself. One main-thread Handler carries the delayed check, and every path that finishes
 * the launcher also removes that pending check. A non-null message passed to dismissLoading or
 * showMessage sends the user to login and closes all tracked activities. A static helper loads a
 * raw image as a low-memory view background.
 */
package com.branolin.me.module.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.branolin.anew.activity.IndexActivity;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.security.FingerPrintValidateActivity;
import com.branolin.me.module.security.GesturePassActivity;
import com.branolin.me.module.user.LoginActivity;
import com.branolin.me.util.AppManager;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.net.callback.LoadView;

import java.io.IOException;
import java.io.InputStream;

public class LauncherActivity extends Activity implements LoadView {
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main looper and may start activities.
     */
    private Handler handler = new Handler();
    private Runnable checkLoginRunnable = new Runnable() {
        @Override
        public void run() {
            // A null result closes the launcher without opening the index screen.
            if (App.getInstance().getLoginInfoOrRedirect() == null) {
                finish();
                handler.removeCallbacks(this);
            } else {
                // The index screen opens first, on this thread, so a lock screen that checkLogin
                // opens after the user info refresh lands above it.
                IndexActivity.start(LauncherActivity.this);
                checkLogin();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.firstguideactivity);
        SPUtil.put(false, AppConfig.spVisibleAuthRedBagKey(), true);
        // The 300 ms delay keeps the layout on screen briefly before the check runs; onDestroy
        // cancels the check if the launcher goes away first.
        handler.postDelayed(checkLoginRunnable, 300);
    }

    private void checkLogin() {
        // The launcher stays open until this callback answers, since finish is only called inside
        // it.
        UserInfoManager.getInstance().refresh(this, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo user) {
                // A fingerprint-login flag sends the user to fingerprint validation. Otherwise a
                // user with a hand password has to draw it (lock mode 3 over the index screen). A
                // null user opens nothing here, and the launcher closes in every case.
                if (null != user) {
                    if(SPUtil.getBoolean(false, AppConfig.spIsOnFingerPrintLoginKey(),false)){
                        FingerPrintValidateActivity.start(LauncherActivity.this);
                    } else{
                        if(user.isHaveHandPwd()){
                            GesturePassActivity.start(LauncherActivity.this, 3);
                        }
                    }
                }
                finish();
                handler.removeCallbacks(checkLoginRunnable);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this, a check still pending after the activity is destroyed would open the index
        // screen from a dead activity.
        handler.removeCallbacks(checkLoginRunnable);
        super.onDestroy();
    }

    @Override
    public void showLoading(String str) {

    }

    @Override
    public void dismissLoading(String msg) {
        // A non-null message is handled as a failure: login opens first, then every activity
        // tracked by AppManager, this one included since onCreate added it, is finished and the
        // message is shown.
        if (msg != null) {
            LoginActivity.start(this);
            AppManager.getAppManager().finishAllActivity();
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void showMessage(String msg) {
        if (msg != null) {
            LoginActivity.start(this);
            AppManager.getAppManager().finishAllActivity();
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void tokenInvalid() {

    }

    //为页面设置一张大图作为背景图片
    @SuppressWarnings("deprecation")
    public static void setRawBackground(Context context, int  resid, View view) {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 1080x1920 image takes
        // 1080*1920*2 = 4,147,200 bytes, about half. The stream is closed right after decoding,
        // and a failed decode leaves the view's background unchanged.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig=Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resid);
        if (null != is) {
            Bitmap bitmapstream = BitmapFactory.decodeStream(is,null, options);
            try {
                is.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (null != bitmapstream) {
                view.setBackground(new BitmapDrawable(context.getResources(), bitmapstream));
            }
        }
    }

}
