/*
 * Lets the logged-in user send free-text feedback, and offers a dialog for calling a customer
 * phone number, guarded by the CALL_PHONE runtime permission. The BaseActivity hooks set up the
 * layout, views, navigation bar and FeedbackPresenter, then bind the submit button and the
 * navigation bar's right-hand icon to onClick. A submit tap passes the login id and trimmed text
 * to the presenter, and onFeedBackSuccess thanks the user and closes the screen. The phone icon
 * starts the permission flow through CallPhonePermissions. onRequestPermissionsResult hands the
 * system's answer back to it, so the PermissionsDispatcher-annotated methods for grant, rationale,
 * denial and never-ask-again get their turn.
 */
package com.branolin.me.module.user;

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
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.user.callback.FeedBackCallback;
import com.branolin.me.module.user.presenter.FeedbackPresenter;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.util.Utils;
import com.branolin.me.widget.ContainsEmojiEditText;
import com.branolin.me.widget.PromptDialog;

/**
 *
 * des:反馈,通过权限检测
 */
@RuntimePermissions
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, FeedBackCallback {

    private TextView feed_back_tv_submit;
    private ContainsEmojiEditText feed_back_ceet;
    /**
     * Set in initData; onClick relies on it, so submit must not be reachable before initData has
     * run.
     */
    private FeedbackPresenter feedBackPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void findViewsId() {
        feed_back_ceet = (ContainsEmojiEditText) findViewById(R.id.feed_back_ceet);
        feed_back_tv_submit = (TextView) findViewById(R.id.feed_back_tv_submit);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.feed_back_title));
        navigationbar.setRightImageView(R.mipmap.icon_call_phone);
        navigationbar.setRightImageViewShow(true);
        // The hint names the app through the app_name string, so it follows that resource.
        feed_back_ceet.setHint(String.format("请输入您对%s的意见，建议或其它问题", getString(R.string.app_name)));
        feedBackPresenter = new FeedbackPresenter(this, this, this);
    }

    @Override
    protected void bindListener() {
        //点击事件
        feed_back_tv_submit.setOnClickListener(this);
        navigationbar.setRightImageViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_iv_right:
                // Nothing is dialed here; the permission must be granted first, and only then does
                // callPhone show the confirmation dialog.
                CallPhonePermissions.requestCallPhone(this);
                break;
            case R.id.feed_back_tv_submit:
                // The text is trimmed first, so input made only of spaces goes out as an empty
                // string. Any check for empty feedback is left to the presenter.
                feedBackPresenter.submitFeedback(App.getInstance().getLoginInfoOrRedirect().getId(), feed_back_ceet.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * 提交成功
     */
    @Override
    public void onFeedBackSuccess() {
        ToastUtils.showShortToast("谢谢你的反馈");
        // Closing right after the toast means a second submit can't be sent from this screen.
        finish();
    }

    //权限注释
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(getString(R.string.customer_phone))
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        // The dial intent uses the same customer_phone string shown as the dialog
                        // content, so the number shown and the number dialed can't differ.
                        startActivity(Utils.getCallIntent(getString(R.string.customer_phone)));
                    }
                })
                .create()
                .show();
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationaleForCallPhone(final PermissionRequest request) {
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
        ToastUtils.showShortToast("拒绝电话权限无法拨打电话");
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneNeverAskAgain() {
        new PromptDialog.PromptDialogBuilder(context).setTitle("无法拨打电话").setContent("请为" + getString(R.string.app_name) + "去系统设置里开启电话权限").setRightButton("确定", null).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forward, the dispatcher would never learn the result, and none of the
        // annotated handlers would run after the system prompt.
        CallPhonePermissions.handleCallPhonePermissionResult(FeedBackActivity.this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
