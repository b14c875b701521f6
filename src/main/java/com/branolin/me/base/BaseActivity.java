/*
 * Base activity that wraps each subclass layout in a shared frame with a navigation bar and a
 * status-bar offset, then drives setup through fixed hooks. onCreate registers the activity with
 * AppManager, creates the loading dialog and calls initContentView. It then wires the navigation
 * bar and calls findViewsId, initData and bindListener in that order. It also reports resume and
 * pause to the analytics SDK, implements the LoadView callbacks with the dialog and toasts, and on
 * destroy cancels tagged network calls and unregisters itself.
 */
package com.branolin.me.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.branolin.me.R;
import com.branolin.me.util.AppManager;
import com.branolin.me.util.DeviceUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.LoadingDialog;
import com.branolin.me.widget.NavigationBar;
import com.branolin.net.callback.LoadView;
import com.branolin.net.call.CallManager;
import com.branolin.net.call.TaggedObjectRegistry;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public abstract class BaseActivity extends AppCompatActivity implements LoadView {
    protected Context context;
    protected NavigationBar navigationbar;
    protected LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getAppManager().addActivity(this);
        loading = new LoadingDialog(context);

        // initContentView must call setContentView(int) here, because initNavigation looks up
        // views that exist only in the wrapper layout it inflates.
        initContentView();
        this.initNavigation();

        findViewsId();
        initData();
        bindListener();
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        // The subclass layout goes into content_fl; it is inflated without a parent, so its root
        // layout_ attributes are not applied.
        View resultView = inflater.inflate(R.layout.activity_content_layout, null);
        FrameLayout fl = (FrameLayout) resultView.findViewById(R.id.content_fl);
        fl.addView(getLayoutInflater().inflate(layoutResID, null));
        super.setContentView(resultView);
    }

    protected abstract void initContentView();
    protected abstract void findViewsId();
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
        // Network calls and registry entries keyed on this activity are released, and the activity
        // leaves the AppManager stack, before super.onDestroy.
        CallManager.getInstance().cancel(BaseActivity.this);
        TaggedObjectRegistry.getInstance().remove(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A default Configuration sets the font scale back to 1, so text ignores the system
        // font-size setting; this runs on every getResources call.
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    private void initNavigation() {
        // Makes the status bar transparent so content draws beneath it; the offset view then takes
        // the status bar's height.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        View offsetView = this.findViewById(R.id.navigation_bar_offset);
        this.initOffsetViewHeight(offsetView);

        navigationbar=(NavigationBar) findViewById(R.id.content_navigationbar);
        navigationbar.setLeftImageViewShow(true);

        navigationbar.setLeftImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.this.finish();
            }
        });
    }

    protected void initOffsetViewHeight(View offsetView) {
        // Below KitKat the status bar is not translucent, so the offset view keeps the height from
        // its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // set status bar view
            ViewGroup.LayoutParams params = offsetView.getLayoutParams();
            params.height=DeviceUtil.getStatusHeight(context);
            offsetView.setLayoutParams(params);
        }
    }

    @Override
    public void showLoading(String message) {
        loading.showMessage(message);
    }

    @Override
    public void dismissLoading(String load) {
        // The given text is passed to the dialog's failure display.
        loading.showFailure(load);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void tokenInvalid() {

    }

    //字符分割
    public String Logosplit(String head){
        // head must not be null. Returns the part before the first comma: "a.png,b.png" gives
        // "a.png", and an empty string gives "".
        if(!head.equals("")) {
            String[] Logo = head.split(",");
            String head_icon_item = Logo[0];//截取
            return head_icon_item;
        }else {
            return "";
        }
    }

    public static  boolean isregex(String regex, String mode) {
        // The whole string must match: isregex("\\d+", "12a") is false.
        return Pattern.matches(regex,mode);
    }
}
