/*
 * Base fragment that adds camera and album image picking on top of the photo library's fragment,
 * with the same lazy one-time setup, loading dialog and cleanup as BaseFragment. Subclasses call
 * startTakePhotoWithCheck or startOpenGalleryWithCheck, which go through FragmentPhotoPermission.
 * Once camera and storage are granted, it runs startTakePhoto or startOpenGallery; otherwise it
 * reaches the rationale, denied or never-ask-again handlers. Permission results are fed back to
 * FragmentPhotoPermission from onRequestPermissionsResult. Each pick optionally enables
 * compression and sets options on the shared TakePhoto instance before launching.
 */
package com.branolin.me.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;
import com.branolin.me.R;
import com.branolin.me.util.DeviceUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.LoadingDialog;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.call.CallManager;
import com.branolin.net.call.TaggedObjectRegistry;
import com.branolin.net.callback.LoadView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseFragmentGallery extends TakePhotoFragment implements LoadView{
    protected Context context;
    protected LoadingDialog loading;
    /**
     * Set to false after setup and never reset, so findViewsId, initData and bindListener run once
     * per instance.
     */
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        loading = new LoadingDialog(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager page becoming visible triggers setup here if its view already exists.
        if (isVisibleToUser) {
            init();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.initContentView();
        // A View from setContentView(View) takes priority; otherwise the layout id set in
        // initContentView is inflated, and an unset id of 0 fails.
        if (contentView == null) {
            return inflater.inflate(layoutId, container, false);
        }

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs setup at once when the fragment is already visible, which is the usual case outside
        // a pager.
        init();
    }

    @Override
    public void onDestroy() {
        loading.showFailure(null);
        CallManager.getInstance().cancel(BaseFragmentGallery.this);
        TaggedObjectRegistry.getInstance().remove(this);
        // Cleared so initContentView is asked again if a new view is needed.
        contentView = null;
        super.onDestroy();
    }

    /**
     * 通过反射清空 mChildFragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Depends on the private field name in the support Fragment class; a missing field
            // turns every detach into a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void init() {
        // All three conditions are needed (visible hint, no setup yet, an existing view), because
        // either caller may run first.
        if (getUserVisibleHint() && isFirstVisible && getView() != null) {
            this.findViewsId(getView());
            initData();
            bindListener();
            isFirstVisible = false;
        }
    }

    private View contentView;

    protected abstract void initContentView();

    protected abstract void findViewsId(View contentView);

    protected abstract void initData();

    protected abstract void bindListener();

    protected void initOffsetViewHeight(View offsetView) {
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
        loading.showFailure(load);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void tokenInvalid() {

    }

    protected void setContentView(View contentView) {
        this.contentView = contentView;
    }

    private int layoutId;

    protected void setContentView(@LayoutRes int id) {
        this.layoutId = id;
    }


    public void finish(){
        getActivity().finish();
    }

    public boolean isMobileNO(String mobiles){
        // Same check as BaseFragment: 11 digits beginning 13x, 15x other than 154, or 18x.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    protected void startTakePhotoWithCheck(boolean isCompress, boolean isCircle) {
        // Requests camera and storage first; the camera opens only after FragmentPhotoPermission
        // finds both granted.
        FragmentPhotoPermission.takePhoto(BaseFragmentGallery.this, isCompress, isCircle);
    }

    protected void startOpenGalleryWithCheck(boolean isCompress, boolean isCircle) {
        // Same permission gate as the camera path, then the album opens.
        FragmentPhotoPermission.openGallery(BaseFragmentGallery.this, isCompress, isCircle);
    }

    /**
     * Package-private so FragmentPhotoPermission can call it; it is reached only once both
     * permissions are granted.
     */
    @permissions.dispatcher.NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startTakePhoto(boolean isCompress, boolean isCircle) {
        takePhoto(isCompress, isCircle);
    }

    @permissions.dispatcher.NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startOpenGallery(boolean isCompress, boolean isCircle) {
        openGallery(isCompress, isCircle);
    }

    @OnShowRationale({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        // Shown after an earlier refusal: proceed asks the system again, and cancel stops the
        // request.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("该操作需要相机和存储权限?")
                .setRightButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.proceed();//再次尝试申请权限
                    }
                })
                .setLeftButton("不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();//取消尝试申请权限
                    }
                })
                .create()
                .show();

    }

    @OnPermissionDenied({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDenied() {
        // Called when either permission is refused on this request.
        ToastUtils.showShortToast("拒绝相机和存储权限无法继续改操作");
    }

    @permissions.dispatcher.OnNeverAskAgain({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        // The system will not ask again, so the user is pointed to the system settings; the button
        // has no listener attached.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法启动相机或者打开相册")
                .setContent("请为" + getString(R.string.app_name) + "去系统设置里开启相机和存储权限")
                .setRightButton("我知道了", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded first so FragmentPhotoPermission can match requestCode and call the granted or
        // denied handler.
        FragmentPhotoPermission.onPermissionsResult(BaseFragmentGallery.this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 打开相册
     */
    private void openGallery(boolean isCompress, boolean isCircle) {
        // Compression is configured on the shared TakePhoto instance before the pick starts.
        if (isCompress) {
            initCompressConfig(); //打开压缩
        }
        // Uses the library's own album with rotation correction instead of the system picker.
        getTakePhoto().setTakePhotoOptions(new TakePhotoOptions.Builder()
                .setWithOwnGallery(true)
                .setCorrectImage(true)
                .create());//使用自带相册
        // Up to four images can be chosen in one pick.
        getTakePhoto().onPickMultiple(4);//最多选四张图片
    }

    private void initCompressConfig() {
        // Keeps no raw copy and allows both quality and pixel compression within the given size
        // and pixel limits.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(100000)
                .setMaxPixel(800)
                .enableReserveRaw(false)
                .enableQualityCompress(true)
                .enablePixelCompress(true)
                .create();
        getTakePhoto().onEnableCompress(compressConfig, true);
    }

    private Uri getFileUri() {
        // A millisecond timestamp gives each capture its own file under temp on external storage;
        // missing parent folders are created first.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // The camera writes the capture to this file URI.
        return Uri.fromFile(file);
    }

    private CropOptions getCropOptions(boolean isCircle) {
        CropOptions.Builder builder = new CropOptions.Builder();
        if (isCircle) {
            builder.setOutputX(250).setOutputY(250);
        } else {
            builder.setOutputX(1600).setOutputY(1600);
        }
        builder.setWithOwnCrop(true);

        return builder.create();
    }

    private void takePhoto(boolean isCompress, boolean isCircle) {
        if (isCompress) {
            initCompressConfig(); //打开压缩
        }
        // Only rotation correction is set here; the own-gallery option matters only for album
        // picks.
        getTakePhoto().setTakePhotoOptions(new TakePhotoOptions.Builder()
                .setCorrectImage(true)
                .create());//纠正图片的旋转角度
          // Launches the camera with the new file as its output target.
          getTakePhoto().onPickFromCapture(getFileUri());
    }
}
