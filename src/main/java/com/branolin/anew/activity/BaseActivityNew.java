/*
 * Base for the app's screens. onCreate registers the activity with AppManager, makes a loading
 * dialog, then runs initContentView, initNavigation, initData and bindListener in that order.
 * Every subclass layout is nested in a shared frame that holds the navigation bar, so subclasses
 * must set their layout in initContentView. As the LoadView for network calls it shows progress
 * and toasts, and on destroy it cancels its calls and unregisters itself.
 */
package com.branolin.anew.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaeger.library.StatusBarUtil;
import com.branolin.anew.api.ViewClickListener;
import com.branolin.me.R;
import com.branolin.me.util.AppManager;
import com.branolin.me.util.DeviceUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.LoadingDialog;
import com.branolin.me.widget.NavigationBar;
import com.branolin.net.call.CallManager;
import com.branolin.net.call.TaggedObjectRegistry;
import com.branolin.net.callback.LoadView;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public abstract class BaseActivityNew extends AppCompatActivity implements View.OnClickListener, LoadView {
    protected NavigationBar navigationbar;
    protected LoadingDialog loading;

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getAppManager().addActivity(this);
        loading = new LoadingDialog(context);
        // The layout must exist before initNavigation, because its findViewById calls would
        // otherwise return null and fail on first use. initData runs after it, so subclasses can
        // already use navigationbar there.
        initContentView();
        initNavigation();
        initData();
        bindListener();
    }


    @Override
    public void setContentView(int layoutResID) {
        // The child is inflated with no parent, so the layout_ attributes on its root element are
        // dropped and content_fl gives it default params.
        View view = getLayoutInflater().inflate(R.layout.activity_content_layout, null);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.content_fl);
        frameLayout.addView(getLayoutInflater().inflate(layoutResID, null));
        super.setContentView(view);
    }

    protected abstract void initContentView();

    protected abstract void initData();

    protected abstract void bindListener();


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        loading.showFailure(null);
        // Cancels the calls CallManager holds for this activity and drops its registry entry
        // before the framework teardown in super.onDestroy.
        CallManager.getInstance().cancel(this);
        TaggedObjectRegistry.getInstance().remove(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public Resources getResources() {//还原字体字体大小，不受系统字体大小影响
        // This runs on every call, including calls the framework makes while inflating, so the
        // default configuration is applied again each time resources are read.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void initNavigation() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        // The offset view keeps content below the status bar made translucent on the line above.
        initOffsetViewHeight(findViewById(R.id.navigation_bar_offset));

        navigationbar = (NavigationBar) findViewById(R.id.content_navigationbar);
        navigationbar.setLeftImageViewShow(true);
        navigationbar.setLeftImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The view gets the status-bar height only from KitKat on; on older versions it keeps its XML
     * height. It needs a view that already has layout params.
     */
    protected void initOffsetViewHeight(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams para = v.getLayoutParams();
            para.height = DeviceUtil.getStatusHeight(context);
            v.setLayoutParams(para);
        }
    }


    public void setTitleString(String title) {
        navigationbar.setTitle(title);
    }

    public void setTitleRight(String title) {
        navigationbar.setRightTextViewShow(true);
        navigationbar.setRightText(title);
    }
    public void setTitleRightImage(String title) {
        navigationbar.setTitle(title);
        navigationbar.setRightImageView(R.mipmap.icon_white_help);
        navigationbar.setRightImageViewShow(true);
    }

    /**
     * Adapts the app's ViewClickListener to a View.OnClickListener.
     */
    public void setRightTextOnClick(final ViewClickListener listener) {
        navigationbar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }


    @Override
    public void showLoading(String content) {
        loading.showMessage(content);
    }

    @Override
    public void dismissLoading(String content) {
        // Closing the dialog goes through showFailure with the given text.
        loading.showFailure(content);
    }


    @Override
    public void showMessage(String content) {
        ToastUtils.showShortToast(content);
    }

    @Override
    public void tokenInvalid() {

    }

    //切割数据
    public String Logosplit(String s) {
        if (s.equals("")) {
            return "";
        } else {
            s = (s.split(","))[0];
        }
        return s;
    }

    //匹配正则
    public static boolean isregex(String regex, String s) {
        return Pattern.matches(regex, s);
    }



}
