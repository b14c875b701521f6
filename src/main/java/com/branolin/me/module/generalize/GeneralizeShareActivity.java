/*
 * Shows a share page with a tip that names the user and their login phone, and a registration-code
 * image loaded from the user info's URL. The share button opens a ShareDialog built from the app
 * name, a greeting, a fixed picture and the user's share URL. The right-hand 保存图片 text saves a
 * screenshot of the content layout. GeneralizeSharePermissionHelper checks WRITE_EXTERNAL_STORAGE
 * and calls back into saveScreenShoot or the rationale, denied and never-ask-again methods.
 * onRequestPermissionsResult forwards the system's answer to the same helper.
 */
package com.branolin.me.module.generalize;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.me.widget.ShareDialog;
import com.branolin.net.ImageLoader2;

/**
 * 分享好友
 */

@RuntimePermissions
public class GeneralizeShareActivity extends BaseActivity implements View.OnClickListener {

    private TextView generalize_share_tv_share;
    private ImageView generalize_share_iv_regcode;
    private TextView generalize_share_tv_tip;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GeneralizeShareActivity.class));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_generalize_share);
    }

    @Override
    protected void findViewsId() {
        generalize_share_tv_share = (TextView) findViewById(R.id.generalize_share_tv_share);
        generalize_share_iv_regcode = (ImageView) findViewById(R.id.generalize_share_iv_regcode);
        generalize_share_tv_tip = (TextView) findViewById(R.id.generalize_share_tv_tip);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.generalize_share_title));
        navigationbar.setRightText("保存图片");
        // The right text is made visible here; its click is handled under navigation_bar_tv_right
        // in onClick.
        navigationbar.setRightTextViewShow(true);
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // The tip format takes two arguments in order: the user name and the login phone turned
        // into a string.
        generalize_share_tv_tip.setText(String.format(getString(R.string.generalize_share_tip), userInfo.getUserName(), String.valueOf(App.getInstance().getLoginInfoOrRedirect().getPhone())));
        // The image comes from the URL returned by getRegCode().
        ImageLoader2.getInstance().loadUrl(generalize_share_iv_regcode, userInfo.getRegCode());
    }

    @Override
    protected void bindListener() {
        generalize_share_tv_share.setOnClickListener(this);
        navigationbar.setRightTextViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.generalize_share_tv_share:
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                String title = getString(R.string.app_name);
                // Without user info the app name takes the place of the user name; with user name
                // X the text is "我是X" followed by the sharetent string.
                String content = "我是" + (userInfo != null ? userInfo.getUserName() : getString(R.string.app_name)) + (context.getResources().getString(R.string.sharetent));
                // With no user info the dialog receives a null URL.
                String url = userInfo != null ? userInfo.getShareUrl() : null;
                int sharePic = R.mipmap.share_pg;
                new ShareDialog(context, title, content, sharePic, url).show();
                break;
            case R.id.navigation_bar_tv_right:
                // The captured view is the generalize_share_ll_content layout, looked up at click
                // time and handed to the helper together with the activity context.
                GeneralizeSharePermissionHelper.requestScreenShoot(this, context, findViewById(R.id.generalize_share_ll_content));
                break;

        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveScreenShoot(Context context,View view) {
        // Reached only after the helper has confirmed the storage permission, either at once or
        // after a grant.
        ImageLoader2.getInstance().captureView(context, view);
    }

    /**
     * 开启 lets the pending request ask the system again; 不开启 cancels it, which ends in
     * showScreenShootDenied.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForScreenShoot(final PermissionRequest request) {
        new PromptDialog
                .PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("保存图片需要存储权限,是否开启?")
                .setRightButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.proceed();
                    }
                }).setLeftButton("不开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                request.cancel();
            }
        }).create().show();
    }

    /**
     * Used both for an ordinary denial and for a cancelled rationale.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showScreenShootDenied() {
        ToastUtils.showShortToast("拒绝存储权限无法保存至相册");
    }

    /**
     * Called when the permission was refused with no rationale due, so the dialog points the user
     * to the system settings.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE )
    void onScreenShootNeverAskAgain() {
        new PromptDialog
                .PromptDialogBuilder(context)
                .setTitle("无法保存至相册")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启存储权限")))
                .setRightButton("确定", null)
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper runs before super and ignores request codes other than its own.
        GeneralizeSharePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
