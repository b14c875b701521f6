/*
 * Shows a group description screen and lets the user save an image of its content area, asking for
 * storage write permission first when needed. The save button hands off to
 * ScreenShootPermissionHelper, which calls back into the annotated methods here. It uses
 * saveScreenShoot when permission is held or granted, the rationale dialog before asking, and the
 * denial or never-ask-again prompts otherwise. Permission results arriving in
 * onRequestPermissionsResult go to the same helper, which completes or drops the pending save.
 */
package com.branolin.me.module.message;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.ImageLoader2;

@RuntimePermissions
public class AddQQGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container view whose image is captured when saving.
     */
    private View rl_add_qq_group_content;
    private View tv_add_qq_code_save;
    private TextView tv_add_qq_code_desc;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddQQGroupActivity.class));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_add_qq_group);
    }

    @Override
    protected void findViewsId() {
        rl_add_qq_group_content = findViewById(R.id.rl_add_qq_group_content);
        tv_add_qq_code_save = findViewById(R.id.tv_add_qq_code_save);
        tv_add_qq_code_desc = (TextView) findViewById(R.id.tv_add_qq_code_desc);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("微信群");

        tv_add_qq_code_desc.setText(String.format("\n微信号:shop_example01", ""));
    }

    @Override
    protected void bindListener() {
        tv_add_qq_code_save.setOnClickListener(this);
        // The navigation bar's right image uses this listener too, but onClick acts only on the
        // save button id.
        navigationbar.setRightImageViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_qq_code_save:
                // Passes the activity, its context and the content view so the helper can save now
                // or keep them until the permission prompt is answered.
                ScreenShootPermissionHelper.saveScreenShootWithPermission(this, context, rl_add_qq_group_content);
                break;
        }
    }


    /**
     * Called by the helper only once storage write permission is held.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveScreenShoot(Context context, View view) {
        //保存屏幕截图
        ImageLoader2.getInstance().captureView(context, view);
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForScreenShoot(final PermissionRequest request) {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("保存图片需要存储权限,是否开启?")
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

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showScreenShootDenied() {
        ToastUtils.showShortToast("拒绝存储权限无法保存至相册");
    }


    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onScreenShootNeverAskAgain() {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法保存至相册")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启存储权限")))
                .setRightButton("确定", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The helper runs before super and ignores request codes other than its own.
        ScreenShootPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
