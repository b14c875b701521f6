/*
 * Message centre menu that routes each entry to a screen: the push or platform message list, the
 * group screen, or a customer service phone call. The phone entry is handed to
 * CallPhonePermission, which also receives this activity's permission results. The annotated
 * methods here hold the call confirmation dialog and the rationale, denial and never-ask-again
 * responses for the CALL_PHONE permission.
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
import com.branolin.me.util.Utils;
import com.branolin.me.widget.PromptDialog;

/**
 * des:消息中心
 */
@RuntimePermissions
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private View message_rl_push_message;
    private View message_rl_plaform_message;
    private View message_rl_push_online_service;
    private View message_rl_qq;
    private TextView message_tv_qq_desc;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void findViewsId() {
        message_rl_push_message = findViewById(R.id.message_rl_push_message);
        message_rl_plaform_message = findViewById(R.id.message_rl_plaform_message);
        message_rl_push_online_service = findViewById(R.id.message_rl_push_online_service);
        message_rl_qq = findViewById(R.id.message_rl_qq);
        message_tv_qq_desc = (TextView) findViewById(R.id.message_tv_qq_desc);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.message_title));
        // The entry label is built from the app name resource.
        message_tv_qq_desc.setText(String.format("点击加入%s微信群", getString(R.string.app_name)));
    }

    @Override
    protected void bindListener() {
        message_rl_push_message.setOnClickListener(this);
        message_rl_plaform_message.setOnClickListener(this);
        message_rl_push_online_service.setOnClickListener(this);
        message_rl_qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_rl_push_message:
                // Type 1 opens the push list. MessageListActivity uses the type for its title and
                // passes it to the list request.
                MessageListActivity.start(context, 1);
                break;
            case R.id.message_rl_plaform_message:
                // Type 0 is the same value MessageListActivity falls back to when no type is
                // given.
                MessageListActivity.start(context, 0);
                break;
            case R.id.message_rl_push_online_service:
                // Hands the call request to CallPhonePermission instead of dialling directly.
                CallPhonePermission.requestCallPhone(this);
                break;
            case R.id.message_rl_qq:
                AddQQGroupActivity.start(context);
                break;
        }
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        // Shows the customer service number and dials only after the user confirms. The cancel
        // button is given no listener.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(getString(R.string.customer_phone))
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Utils.getCallIntent builds the intent from the same number string shown
                        // in the dialog.
                        startActivity(Utils.getCallIntent(getString(R.string.customer_phone)));
                    }
                })
                .create()
                .show();
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationaleForCallPhone(final PermissionRequest request) {
        // proceed continues the pending permission request and cancel abandons it. Both close the
        // dialog first.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("拨打电话需要开启电话权限?")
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

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void showCallPhoneDenied() {
        // A plain denial gives a short toast. A permanent denial goes to onCallPhoneNeverAskAgain
        // instead.
        ToastUtils.showShortToast("拒绝电话权限无法拨打电话");
    }


    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneNeverAskAgain() {
        // With never-ask-again set, the app cannot prompt again, so the dialog only points the
        // user to system settings.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法拨打电话")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启电话权限")))
                .setRightButton("确定", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results go to CallPhonePermission before super.
        CallPhonePermission.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
