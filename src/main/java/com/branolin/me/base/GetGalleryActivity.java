/*
 * Serves as the base for screens that capture one photo with the camera or pick up to four images
 * from a gallery through the TakePhoto library, optionally compressing them. onCreate registers
 * with AppManager and builds the loading dialog, then runs the subclass hooks in a fixed order,
 * with navigation wired right after the content view is set. A layout set by resource ID is nested
 * inside a template holding the navigation bar. Permission checks and results go to
 * ActivityPhotoPermission with this activity; the start, rationale, denial and never-ask methods
 * here are package-private, so that class in the same package can reach them. As a LoadView, the
 * activity can show request progress and messages.
 */
package com.branolin.me.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import com.jph.takephoto.app.TakePhotoFragmentActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;
import com.branolin.me.R;
import com.branolin.me.util.AppManager;
import com.branolin.me.util.DeviceUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.LoadingDialog;
import com.branolin.me.widget.NavigationBar;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.call.CallManager;
import com.branolin.net.call.TaggedObjectRegistry;
import com.branolin.net.callback.LoadView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

@RuntimePermissions
public abstract class GetGalleryActivity extends TakePhotoFragmentActivity implements LoadView {
    /**
     * Set to this activity in onCreate ahead of every hook, so dialogs and helpers built later can
     * use it.
     */
    protected Context context;
    /**
     * Found in the template layout by initNavigation and null before it runs.
     */
    protected NavigationBar content_navigationbar;
    /**
     * Built before initContentView, so any subclass hook can already show or dismiss loading.
     */
    protected LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getAppManager().addActivity(this);
        loading = new LoadingDialog(context);
        initContentView();
        // The navigation bar lives in the template that setContentView adds, so initContentView
        // must set the layout first; otherwise findViewById returns null and the next call on the
        // bar throws.
        initNavigation();
        findViewsId();
        initData();
        bindListener();
    }

    private void initNavigation() {
        // Makes the status bar translucent with alpha 0 and no view to shift, then pads the layout
        // through the navigation_bar_offset placeholder; the back arrow finishes the activity.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initOffsetViewHeight(findViewById(R.id.navigation_bar_offset));
        content_navigationbar = (NavigationBar) findViewById(R.id.content_navigationbar);
        content_navigationbar.setLeftImageViewShow(true);
        content_navigationbar.setLeftImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 初始化占位View
     */
    protected void initOffsetViewHeight(View view) {
        // From API 19 on, the placeholder takes the status bar height; below that it keeps the
        // height from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // getLayoutParams needs the view to be attached to the inflated layout; the height
            // value is applied in pixels.
            params.height = DeviceUtil.getStatusHeight(context);
            view.setLayoutParams(params);
        }
    }

    /**
     * 初始化内容View
     */
    protected abstract void initContentView();

    @Override
    public void setContentView(int layoutResID) {
        //将基类的模板布局加入其中
        LayoutInflater inflater = getLayoutInflater();
        // Only the int overload wraps content, so a subclass using setContentView(View) gets no
        // template and no navigation bar for initNavigation to find.
        View parent = inflater.inflate(R.layout.activity_content_layout, null);
        FrameLayout content_fl = (FrameLayout) parent.findViewById(R.id.content_fl);
        // With a null root the child root's layout_ attributes are dropped and addView uses
        // FrameLayout's default params, which fill the frame.
        content_fl.addView(getLayoutInflater().inflate(layoutResID, null));
        super.setContentView(parent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so analytics counts a session for each period the screen is in
        // front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        // Ends loading through the dialog's failure path with no message, the same call
        // dismissLoading makes, before teardown.
        loading.showFailure(null);
        // The activity is a LoadView, so it matches the tag BaseRequest sets when a subclass
        // passes itself as callback; all cleanup runs before super.onDestroy.
        CallManager.getInstance().cancel(this);
        AppManager.getAppManager().removeActivity(this);
        TaggedObjectRegistry.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public Resources getResources() {//还原字体大小不跟随系统改变
        // Applied on every call: the shared Resources gets a default Configuration with fontScale
        // 1.0, so a system font size change is undone whenever resources are read again.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 找控件[如findViewById]
     */
    protected abstract void findViewsId();

    /**
     * 初始化数据[如获取Intent，初始化list]
     */
    protected abstract void initData();

    /**
     * 绑定监听器
     */
    protected abstract void bindListener();


    @Override
    public void showLoading(String message) {
        // Maps LoadView progress onto the shared dialog; dismissLoading closes it through the
        // failure path with its message.
        loading.showMessage(message);
    }

    @Override
    public void dismissLoading(String message) {
        loading.showFailure(message);
    }

    /**
     * Empty here, so an invalid token has no effect unless a subclass overrides it.
     */
    @Override
    public void tokenInvalid() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    //start 图库和相机 -----------------------------------------
    protected void startTakePhotoWithCheck(boolean compress, boolean crop) {
        // Hands this activity and both flags to ActivityPhotoPermission, which decides when
        // startTakePhoto runs.
        ActivityPhotoPermission.takePhoto(this, compress, crop);
    }

    protected void startOpenGalleryWithCheck(boolean compress, boolean crop) {
        // Same hand-off for the gallery, ending in startOpenGallery.
        ActivityPhotoPermission.openGallery(this, compress, crop);
    }

    /**
     * Package-private so code in this package can start the action after its check; it assumes
     * camera and storage permissions are held.
     */
    @permissions.dispatcher.NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startTakePhoto(boolean compress, boolean crop) {
        takePhoto(compress, crop);
    }

    @permissions.dispatcher.NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startOpenGallery(boolean compress, boolean crop) {
        openGallery(compress, crop);
    }

    /**
     * 该方法会在用户第一次拒绝了我们的权限请求
     * 同时用户没有勾选Never ask again时进入
     * 此时给用户弹出的提示dialog，让用户选择是否开启对应权限
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        // What proceed and cancel do is up to the PermissionRequest passed in; the dialog only
        // dismisses itself before calling either.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("该操作需要相机和存储权限?")
                .setRightButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.proceed();
                    }
                })
                .setLeftButton("不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * 当用户拒绝我们的权限请求的时候回调此方法
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDenied() {
        ToastUtils.showShortToast("拒绝相机和存储权限无法继续改操作");
    }

    /**
     * 当用户勾选了再也不会提示的时候回调此函数
     */
    @permissions.dispatcher.OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        // Offers a single acknowledge button with no listener, because the system will not prompt
        // again and the setting must be changed by hand.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法启动相机或者打开相册")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启相机和存储权限")))
                .setRightButton("我知道了", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // ActivityPhotoPermission sees the result first; super still runs so the TakePhoto base
        // activity receives every result.
        ActivityPhotoPermission.onPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void openGallery(boolean compress, boolean crop) {
        if (compress) {
            initCompressConfig();
        }
        // Uses the library's own gallery and corrects image orientation; selected images come back
        // through the base activity's TakePhoto callbacks.
        getTakePhoto().setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(true).setCorrectImage(true).create());
        // Lets the user choose up to 4 images in one pick.
        getTakePhoto().onPickMultiple(4);
    }

    private void takePhoto(boolean compress, boolean crop) {
        if (compress) {
            initCompressConfig();
        }
        getTakePhoto().setTakePhotoOptions(new TakePhotoOptions.Builder().setCorrectImage(true).create());
        // Captures straight to a fresh temp file with no crop step.
        getTakePhoto().onPickFromCapture(getFileUri());
    }

    private void initCompressConfig() {
        // Limits output to a size of 100000 and a pixel limit of 800, applying quality and pixel
        // compression and keeping no raw copy.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100000)//压缩大小
                .setMaxPixel(800)//尺寸
                .enableReserveRaw(false)
                .enableQualityCompress(true)
                .enablePixelCompress(true)
                .create();
        // Installed before the pick starts so the images from that pick are compressed.
        getTakePhoto().onEnableCompress(config, true);
    }

    private Uri getFileUri() {
        // Names the file by the current milliseconds under a temp folder on external storage;
        // calls within the same millisecond share a name.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    private CropOptions getCropOptions(boolean thumbnail) {
        CropOptions.Builder builder = new CropOptions.Builder();
        if (thumbnail) {//缩略图
            builder.setOutputX(250).setOutputY(250);
        } else {
            builder.setOutputX(1600).setOutputY(1600);
        }
        builder.setWithOwnCrop(true);
        return builder.create();
    }
    //end 图库和相机 -----------------------------------------
}
