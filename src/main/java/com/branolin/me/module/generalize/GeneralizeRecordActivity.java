/*
 * Shows the user's promotion records in a pull-to-refresh recycler list and offers to call the
 * phone number of a tapped record. onRefresh resets pageNo to 1 and onLoad keeps it.
 * resultGeneralizeRecordList, the presenter's callback, fills the adapter and advances pageNo
 * after each non-empty page. A tap goes to GeneralizeRecordPermissionHelper, which checks
 * CALL_PHONE and calls back into this class's package-private callPhone, rationale, denied and
 * never-ask-again methods. onRequestPermissionsResult forwards the system's answer to the same
 * helper.
 */
package com.branolin.me.module.generalize;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import com.branolin.me.R;
import com.branolin.me.adapter.GeneralizeRecordAdapter;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.GeneralizeRecordInfo;
import com.branolin.me.module.generalize.presenter.GeneralizeRecordPresenter;
import com.branolin.me.module.generalize.view.GeneralizeRecordView;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.util.Utils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.me.widget.refresh.PtrRecycleryViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 推广记录
 */

@RuntimePermissions
public class GeneralizeRecordActivity extends BaseActivity implements GeneralizeRecordView{
    /**
     * 当前页开始位置
     */
    private int pageNo = 1;
    private PtrRecycleryViewLayout refresh_ptr_mpfl;
    private GeneralizeRecordAdapter generalizeRecordAdapter;
    /**
     * Built once in initData with this activity for all three arguments; it reports back through
     * resultGeneralizeRecordList.
     */
    private GeneralizeRecordPresenter generalizeRecordPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GeneralizeRecordActivity.class));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.view_refresh_recycler_view);
    }

    @Override
    protected void findViewsId() {
        refresh_ptr_mpfl = (PtrRecycleryViewLayout) findViewById(R.id.refresh_ptr_mpfl);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle( getString(R.string.generalize_record_title));
        generalizeRecordPresenter = new GeneralizeRecordPresenter(this,this,this);
        generalizeRecordAdapter = new GeneralizeRecordAdapter();
        refresh_ptr_mpfl.setAdapter(generalizeRecordAdapter);
    }

    @Override
    protected void bindListener() {
        refresh_ptr_mpfl.setOnLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public void onLoad() {
                loadData(false);
            }
        });
        generalizeRecordAdapter.setOnItemClickListener(new GeneralizeRecordAdapter.GeneralizeRecordClickListener() {
            @Override
            public void onItemClick(GeneralizeRecordInfo generalizeRecordInfo, int position) {
                // The tapped record's phone goes to the helper rather than straight to callPhone,
                // so the permission is checked first.
                GeneralizeRecordPermissionHelper.requestCallPhone(GeneralizeRecordActivity.this,generalizeRecordInfo.getPhone());
            }
        });
        refresh_ptr_mpfl.autoRefresh();
    }

    /**
     * 刷新加载数据
     */
    private void loadData(boolean isPullToRefresh) {
        // A refresh restarts at page 1; a load-more asks for the page after the last non-empty
        // one.
        pageNo = isPullToRefresh ? 1 : pageNo;
        generalizeRecordPresenter.loadRecordList(App.getInstance().getLoginInfoOrRedirect().getId(), pageNo);
    }

    /**
     * 更新推广记录
     */
    @Override
    public void resultGeneralizeRecordList(List<GeneralizeRecordInfo> generalizeRecordInfos) {
        // pageNo is read when the answer arrives. E.g. a refresh that returns 20 rows arrives with
        // pageNo 1, so the first-page flag is true and pageNo moves to 2; the next load-more then
        // requests page 2 with the flag false.
        generalizeRecordAdapter.setItems(generalizeRecordInfos, pageNo == 1);
        // An empty or null page leaves pageNo unchanged, and finishRefresh receives true for
        // exactly that case.
        if (generalizeRecordInfos != null && generalizeRecordInfos.size() > 0) {
            pageNo++;
        }
        refresh_ptr_mpfl.finishRefresh(generalizeRecordInfos == null || generalizeRecordInfos.size() == 0);
    }

    /**
     * Reached only once the helper has confirmed CALL_PHONE; the dialog shows the number and dials
     * only if the user presses 拨打.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone(final String phone) {
        new PromptDialog
                .PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(phone)
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        GeneralizeRecordActivity.this.startActivity(Utils.getCallIntent(phone));
                    }
                }).create().show();
    }

    /**
     * Shown when a rationale is due; 开启 makes the helper's pending request ask the system again,
     * and 不开启 cancels it, which ends in showCallPhoneDenied.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationaleForCallPhone(final PermissionRequest request) {
        new PromptDialog
                .PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("拨打电话需要开启电话权限?")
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
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void showCallPhoneDenied() {
        ToastUtils.showShortToast("拒绝电话权限无法拨打电话");
    }

    /**
     * Called when the permission was refused and no rationale is due any more, so the user is
     * pointed to the system settings instead.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneNeverAskAgain() {
        new PromptDialog
                .PromptDialogBuilder(context)
                .setTitle("无法拨打电话")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启电话权限")))
                .setRightButton("确定", null)
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper runs before super and acts only on its own request code.
        GeneralizeRecordPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
