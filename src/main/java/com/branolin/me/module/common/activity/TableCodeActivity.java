/*
 * Shows the merchant's QR image and name from the stored user, and opens TableBillActivity from
 * the navigation bar's right text. It can also save the content area as a picture once storage
 * permission is granted. Saving goes through ScreenShootPermissionHelper, which reaches
 * saveScreenShoot only with write-storage permission and otherwise ends in one of the rationale,
 * denial or never-ask handlers below. For that to work, onRequestPermissionsResult must forward
 * results to the helper.
 */
package com.branolin.me.module.common.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.anew.activity.TableBillActivity;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.ImageLoader2;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class TableCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView table_code_qr_code;
    private TextView table_code_tv_merchant_name;
    private TextView table_code_tv_save;

    public static void start(Context context){
        Intent intent = new Intent(context,TableCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_table_code);
    }

    @Override
    protected void findViewsId() {
        table_code_qr_code = (ImageView) findViewById(R.id.table_code_qr_code);
        table_code_tv_merchant_name = (TextView) findViewById(R.id.table_code_tv_merchant_name);
        table_code_tv_save = (TextView) findViewById(R.id.table_code_tv_save);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.table_code_title));
        navigationbar.setRightText("账单");
        navigationbar.setRightTextViewShow(true);
        // The right text shares this screen's click listener, and onClick tells it apart by
        // navigation_bar_tv_right.
        navigationbar.getRightTextView().setOnClickListener(this);

        // The value from getDueCode() is loaded as an image URL into the QR view.
        ImageLoader2.getInstance().loadUrl(table_code_qr_code, UserInfoManager.getInstance().getUserInfo().getDueCode());
        table_code_tv_merchant_name.setText(UserInfoManager.getInstance().getUserInfo().getMerchantName());
    }

    @Override
    protected void bindListener() {
        table_code_tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.table_code_tv_save:
                // Only the table_code_ll_content view is captured, not the whole window; the
                // context and view are carried through the permission request to saveScreenShoot.
                ScreenShootPermissionHelper.requestScreenShoot(this,context,findViewById(R.id.table_code_ll_content));
                break;
            case R.id.navigation_bar_tv_right: startActivity(new Intent(this, TableBillActivity.class));
                break;
        }
    }

    @NeedsPermission(value=Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveScreenShoot(Context context, View view){
        ImageLoader2.getInstance().captureView(context, view);
    }

    /**
     * 开启 lets the pending request reach the system prompt, and 不开启 drops it.
     */
    @OnShowRationale(value=Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForScreenShoot(final PermissionRequest request){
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
                })
                .setLeftButton("不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .create().show();
    }

    @OnPermissionDenied(value=Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showScreenShootDenied(){
        ToastUtils.showShortToast("拒绝存储权限无法保存至相册" );
    }


    /**
     * Unlike the camera screen, this dialog's single button has no listener and nothing calls
     * finish, so the screen stays open.
     */
    @OnNeverAskAgain(value=Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onScreenShootNeverAskAgain(){
        new PromptDialog
                .PromptDialogBuilder(context)
                .setTitle("无法保存至相册")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启存储权限")))
                .setRightButton("确定", null).create().show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so the helper can finish a pending save or call the handlers above.
        ScreenShootPermissionHelper.onRequestPermissionsResult(this,requestCode,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
