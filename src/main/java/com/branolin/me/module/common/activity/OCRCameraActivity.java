/*
 * Full-screen camera that photographs an ID card side, a bank card, a handheld ID or a business
 * licence, compresses the shot and hands its path back to the caller. The OCR type passed to
 * startForResult decides which guide layout, tip and frame image initData shows. Opening the
 * camera on resume, switching lenses and shooting all go through CameraPermissionHelper with an
 * action code, and each ends in startTakePhoto once camera and storage permission are held. A shot
 * goes from the CameraView callback into a fixed cache file and then through Luban compression. On
 * success the screen returns result code 204 with the compressed file's path under filePath and
 * closes.
 */
package com.branolin.me.module.common.activity;

import me.shaohui.advancedluban.OnCompressListener;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.branolin.anew.net.AppUtils;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.util.ImageUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 功  能：拍摄相关界面
 */
@RuntimePermissions
public class OCRCameraActivity extends BaseActivity implements View.OnClickListener{

    /**ocr 类型*/
    private int OCR_TYPE;

    /**
     * Values for the OCR_TYPE extra, and initData shows a different guide for each; an intent
     * without the extra is treated as ID_CARD_POSITIVE.
     */
    public static final int ID_CARD_POSITIVE = 1;     //身份证正面
    public static final int ID_CARD_BACKGROUND = 2;   //身份证国徽面
    public static final int BANK_CARD = 3 ;  //银行卡
    public static final int HAND_IDENTITY = 4 ;  //手持身份证
    public static final int LINSENCE = 5 ;  //营业执照

    private TextView tv_identity_desc;
    private CameraView camera_view_ocr;
    /**
     * These are alternative guide layouts, and each branch in initData makes exactly one of them
     * visible for the given type.
     */
    private View rl_hand_identity_content,ll_identity_content;
    private View ll_bank_card_content;
    private TextView tv_flash_switch;
    private TextView tv_cancel;
    private ImageView iv_takephoto,iv_change_camera;
    private TextView tv_tip;
    private ImageView iv_rect;
    private TextView tv_userName;

    /**
     * The request code is fixed at 100 so the caller can recognise this screen in
     * onActivityResult; a finished capture comes back with result code 204 and the path under
     * filePath.
     */
    public static void startForResult(Activity context, int ocrType){
        Intent intent = new Intent(context, OCRCameraActivity.class);
        intent.putExtra("OCR_TYPE",ocrType);
        context.startActivityForResult(intent, 100);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_ocr_camera);
    }

    @Override
    protected void findViewsId() {
        tv_identity_desc = (TextView) findViewById(R.id.tv_identity_desc);
        camera_view_ocr = (CameraView) findViewById(R.id.camera_view_ocr);
        ll_identity_content = findViewById(R.id.ll_identity_content);
        ll_bank_card_content = findViewById(R.id.ll_bank_card_content);
        rl_hand_identity_content = findViewById(R.id.rl_hand_identity_content);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_flash_switch = (TextView) findViewById(R.id.tv_flash_switch);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        iv_takephoto = (ImageView) findViewById(R.id.iv_takephoto);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        iv_rect = (ImageView) findViewById(R.id.iv_rect);
        iv_change_camera = (ImageView) findViewById(R.id.iv_change_camera);
    }

    @Override
    protected void initData() {
        navigationbar.setVisibility(View.GONE);
        OCR_TYPE = getIntent().getIntExtra("OCR_TYPE",ID_CARD_POSITIVE);
        switch (OCR_TYPE){
            case ID_CARD_POSITIVE:  //身份证 正面
                ll_identity_content.setVisibility(View.VISIBLE);
                tv_tip.setText("拍摄身份证人像面");
                iv_rect.setImageResource(R.mipmap.img_id_card_front_rect);
                break;
            case ID_CARD_BACKGROUND: //身份证 反面
                ll_identity_content.setVisibility(View.VISIBLE);
                tv_tip.setText("拍摄身份证国徽面");
                iv_rect.setImageResource(R.mipmap.img_id_card_positive_rect);
                break;
            case BANK_CARD: //银行卡

                ll_bank_card_content.setVisibility(View.VISIBLE);

                // Shows the holder as 持卡人 followed by the stored user's name, so a stored name X
                // gives 持卡人X.
                tv_userName.setText(String.format("持卡人%s",UserInfoManager.getInstance().getUserInfo().getUserName()));
                iv_rect.setImageResource(R.mipmap.img_positive_rect);

                break;

            case HAND_IDENTITY:
                // The handheld ID case only reveals its own layout; the tip text and frame image
                // keep whatever the layout sets.
                rl_hand_identity_content.setVisibility(View.VISIBLE);
                break;
            // There is no break here, so control falls into default, which only breaks, and the
            // case ends the same way as the others.
            case LINSENCE:
                ll_identity_content.setVisibility(View.VISIBLE);
                tv_identity_desc.setText("把营业执照置于虚线框内，保证文字清晰");
                tv_tip.setText("拍摄营业执照");
                iv_rect.setImageResource(R.mipmap.img_lincence_rect);

            default:
                break;
        }

    }

    @Override
    protected void bindListener() {
        iv_change_camera.setOnClickListener(this);
        tv_flash_switch.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_takephoto.setOnClickListener(this);
        // Each capture started by takePicture in startTakePhoto arrives here as a byte array.
        camera_view_ocr.addCallback(new CameraView.Callback() {
                @Override
                public void onPictureTaken(CameraView cameraView, byte[] data) {
                    // The loading shown here is dismissed in the compression callbacks, on success
                    // just before the screen closes.
                    OCRCameraActivity.this.showLoading("正在处理");
                    // The file name is always the same cache file, so each new shot overwrites the
                    // previous one before compression reads it.
                    File photoFile = new File(OCRCameraActivity.this.getCacheDir(), "photo.jpg");
                    Log.i("ghhhg",AppUtils.getFileSizeMb(photoFile)+"");
                    // The bytes must be on disk first because compressImage works from the file,
                    // not from the byte array.
                    ImageUtil.saveImage(photoFile, data);
                    compressImage(photoFile);
                }
            });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_flash_switch:
                toggleFlash();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_takephoto:
                // 2: 拍照
                CameraPermissionHelper.requestTakePhoto(this, 2);
                break;
            case R.id.iv_change_camera:
                // 1: 切换摄像头
                CameraPermissionHelper.requestTakePhoto(this, 1);
                break;
        }
    }

    /**
     * The label follows the mode value returned by getFlash(). FLASH_OFF, FLASH_ON and FLASH_AUTO
     * have labels, and any other value leaves the text as it was.
     */
    private void toggleFlash(){
        int flashMode = camera_view_ocr.getFlash();
        // Cycles OFF to ON to AUTO and back to OFF; any other mode the camera reports is reset to
        // OFF.
        camera_view_ocr.setFlash(flashMode == CameraView.FLASH_OFF ? CameraView.FLASH_ON
                : flashMode == CameraView.FLASH_ON ? CameraView.FLASH_AUTO : CameraView.FLASH_OFF);
        // Reads the mode back instead of reusing the requested value, so the label shows what the
        // camera actually holds.
        flashMode = camera_view_ocr.getFlash();
        switch (flashMode){
            case CameraView.FLASH_OFF:
                tv_flash_switch.setText("关闭");
                break;
            case CameraView.FLASH_ON:
                tv_flash_switch.setText("打开");
                break;
            case CameraView.FLASH_AUTO:
                tv_flash_switch.setText("自动");
                break;

        }
    }

    /**
     * Runs Luban on the saved photo with an 800 by 800 bound, a size cap of 100000 and JPEG
     * output; only the listener below decides what happens next.
     */
    private void compressImage(File photoFile) {
        me.shaohui.advancedluban.Luban.compress(context, photoFile)
                .putGear(3)
                .setMaxHeight(800)
                .setMaxWidth(800)
                .setMaxSize(100000)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)//设置压缩格式
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Returns the path of the file Luban produced; the loading is dismissed
                        // before finish so it does not outlive the screen.
                        Intent intent = new Intent();
                        intent.putExtra("filePath", file.getAbsolutePath());
                        setResult(204, intent);
                        dismissLoading(null);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading(null);
                        ToastUtils.showShortToast("图片处理失败，请重新拍摄");
                    }
                });
    }

    /**
     * Asks for permission and starts the camera on every resume, paired with onPause stopping it,
     * so the camera is held only while this screen is in front.
     */
    @Override
    protected void onResume() {
        // 0: 打开相机
        CameraPermissionHelper.requestTakePhoto(this, 0);
        super.onResume();
    }

    @Override
    protected void onPause() {
        camera_view_ocr.stop();
        super.onPause();
    }

    /**
     * Package-private rather than private, because
     * CameraPermissionHelper calls it. In each branch, any exception shows a
     * dialog that back cannot dismiss, and its button closes the screen.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startTakePhoto(int action) {
        // Action codes come from the callers: 0 on resume, 1 from the switch button and 2 from the
        // shutter button; any other value does nothing.
        switch (action) {
            case 0:
                try {
                    camera_view_ocr.start();
                } catch (Exception e) {
                    new PromptDialog
                            .PromptDialogBuilder(context)
                            .setTitle("无法打开相机")
                            .setContent("拒绝相机和存储权限无法继续该操作,请为".concat(getString(R.string.app_name).concat("去系统设置里开启相机和存储权限")))
                            .setRightButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setCancelable(false).create().show();
                }
                break;
            case 2:
                try {
                    camera_view_ocr.takePicture();
                } catch (Exception e) {
                    new PromptDialog
                            .PromptDialogBuilder(context)
                            .setTitle("无法打开相机")
                            .setContent("拒绝相机和存储权限无法继续该操作,请为".concat(getString(R.string.app_name).concat("去系统设置里开启相机和存储权限")))
                            .setRightButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setCancelable(false).create().show();
                }
                break;
            case 1:
                try {
                    camera_view_ocr.switchCamera();
                } catch (Exception e) {
                    new PromptDialog
                            .PromptDialogBuilder(context)
                            .setTitle("无法打开相机")
                            .setContent("拒绝相机和存储权限无法继续该操作,请为".concat(getString(R.string.app_name).concat("去系统设置里开启相机和存储权限")))
                            .setRightButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setCancelable(false).create().show();
                }
                break;
        }
    }


    /**
     * Shown when the user should be told why the permissions are needed; 开启 lets the pending
     * request go on to the system prompt, and 取消 drops it.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        new PromptDialog
                .PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("该操作需要开启相机和存储权限?")
                .setRightButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.proceed();
                    }
                })
                .setLeftButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .create().show();
    }

    /**
     * Only a toast, so the screen stays open without a working camera; the next resume or button
     * press asks again.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDenied() {
        ToastUtils.showShortToast("拒绝相机和存储权限无法继续该操作");
    }

    /**
     * Once the user has blocked the prompt, no camera action can succeed, so this dialog cannot be
     * backed out of and its only button closes the screen.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        new PromptDialog
                .PromptDialogBuilder(context)
                .setTitle("无法启动相机或者打开相册")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启相机和存储权限")))
                .setRightButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setCancelable(false).create().show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to CameraPermissionHelper along with the request code, so it can pick
        // between startTakePhoto and the denial handlers above.
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
