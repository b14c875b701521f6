/*
 * Shows the QR code, product name, amount and description of a placed order, then polls that
 * order's bill detail until it is paid or the poll limit is reached. A pool task fires every
 * SECONDS seconds and posts each bill-detail load to the UI thread. resultBillDetailInfo counts
 * the responses. A paid status stops polling and moves on to the bill detail; the MAX_SCHEDULED-th
 * unpaid response stops polling and offers to close the screen. The right-hand button captures the
 * content area as an image behind the storage permission. ScreenShootPermissionHelper starts the
 * request and receives the result, and the annotated methods handle grant, rationale, denial and
 * never-ask-again. onDestroy cancels polling that is still running.
 */
package com.branolin.me.module.product.activity;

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
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.BillDetailInfo;
import com.branolin.me.model.entity.ProductPlaceOrderInfo;
import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.bill.callback.BillDetailCallback;
import com.branolin.me.module.bill.presenter.BillDetailPresenter;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.util.AppManager;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.ThreadPoolUtils;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.ImageLoader2;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The permission annotations below tie each callback to WRITE_EXTERNAL_STORAGE; saveScreenShoot
 * runs only after that permission is granted.
 */
@RuntimePermissions
public class ProductBuyQRCodeActivity extends BaseActivity implements View.OnClickListener, BillDetailCallback {
    private View ll_scan_code_content;
    private TextView tv_product_name;
    private ImageView iv_qrcode;
    private TextView tv_money;
    private TextView tv_payment_tip;
    private TextView tv_payment_desc;

    private BillDetailPresenter billDetailPresenter;
    // 计划任务参数
    private final int SECONDS = 5;
    private ScheduledFuture<?> schedule;
    /**
     * The limit applies to responses, not to scheduled runs, because scheduledNum is counted in
     * resultBillDetailInfo. At 5 seconds apart, 60 responses take at least 300 seconds.
     */
    private final int MAX_SCHEDULED = 60;
    private int scheduledNum;

    private ProductPlaceOrderInfo productPlaceOrderInfo;
    private Integer payTradeWay;

    public static void start(Context context, ProductPlaceOrderInfo productPlaceOrderInfo, Integer payTradeWay) {
        Intent intent = new Intent(context, ProductBuyQRCodeActivity.class);
        intent.putExtra("productPlaceOrderInfo", productPlaceOrderInfo);
        intent.putExtra("payTradeWay", payTradeWay);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_product_buy_qrcode);
    }

    @Override
    protected void findViewsId() {
        ll_scan_code_content = findViewById(R.id.ll_scan_code_content);
        tv_product_name = findViewById(R.id.tv_product_name);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_money = findViewById(R.id.tv_money);
        tv_payment_tip = findViewById(R.id.tv_payment_tip);
        tv_payment_desc = findViewById(R.id.tv_payment_desc);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.function_purchase_title));
        navigationbar.setRightText("保存图片");

        navigationbar.setRightTextViewShow(true);

        billDetailPresenter = new BillDetailPresenter(this, null, this);

        productPlaceOrderInfo = (ProductPlaceOrderInfo) getIntent().getSerializableExtra("productPlaceOrderInfo");
        // Any value other than 10, including a value passed explicitly, shows the Alipay scan tip
        // instead of the WeChat one.
        payTradeWay = getIntent().getIntExtra("payTradeWay", 10);

        // The order info is used straight away, so the screen expects the extra to be present.
        tv_product_name.setText(productPlaceOrderInfo.getProductName());
        ImageLoader2.getInstance().loadUrl(iv_qrcode, productPlaceOrderInfo.getImgUrl());
        tv_money.setText(String.format("￥%s元", MoneyConveterUtil.conveterToYuan(productPlaceOrderInfo.getOrderAmount())));
        tv_payment_tip.setText(10 == payTradeWay ? "请用微信扫码支付" : "请用支付宝扫码支付");
        tv_payment_desc.setText(productPlaceOrderInfo.getDescription());

        // Polling starts as soon as the screen is filled, before the user has had a chance to
        // scan.
        startScheduleTask();
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightTextViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_tv_right:
                // 保存至相册
                saveQRCode();
                break;
            default:
                break;
        }
    }

    private void startScheduleTask() {
        // Any earlier task is cancelled first, so at most one polling task runs from here.
        if (schedule != null && !schedule.isCancelled()) {
            schedule.cancel(true);
            schedule = null;
        }

        schedule = ThreadPoolUtils.getInstance().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The pool thread only posts the load to the UI thread, so the presenter is always
                // called on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        billDetailPresenter.loadBillDetail(productPlaceOrderInfo.getOrderId());
                    }
                });
            }
        }, SECONDS, SECONDS, TimeUnit.SECONDS);

    }

    @Override
    public void onDestroy() {
        //定时任务关闭
        if (schedule != null && !schedule.isCancelled()) {
            // Cancelling with interrupt stops further loads after the screen is gone. A load
            // already posted may still reply.
            schedule.cancel(true);
        }
        super.onDestroy();
    }

    public void saveQRCode() {
        // The capture covers the whole ll_scan_code_content area, with name, amount and tip, not
        // only the QR image.
        ScreenShootPermissionHelper.saveScreenShootWithPermission(ProductBuyQRCodeActivity.this, context, ll_scan_code_content);
    }

    @Override
    public void resultBillDetailInfo(BillDetailInfo billDetailInfo) {
        // Counted for every response, paid or not, before the status check.
        scheduledNum++;
        // Pay status codes "1" and "2" both count as paid.
        if ("1".equals(billDetailInfo.getPayStatusCode()) || "2".equals(billDetailInfo.getPayStatusCode())) {
            // 支付成功,关闭计划任务
            if (!schedule.isCancelled()) {
                schedule.cancel(true);
            }

            // 交易详情
            BillDetailActivity.start(context, billDetailInfo.getId());
            // 结束购买详情界面以及网页界面
            AppManager.getAppManager().finishActivity(ProductDetailActivity.class);
            AppManager.getAppManager().finishActivity(WebActivity.class);

            finish();
        } else {
            // 达到60次,关闭计划任务
            if (scheduledNum >= MAX_SCHEDULED) {
                // 关闭计划任务
                if (!schedule.isCancelled()) {
                    schedule.cancel(true);
                }
                PromptDialog promptDialog = new PromptDialog.PromptDialogBuilder(context)
                        .setTitle("提示")
                        .setContent("当前二维码长时间未扫一扫，即将关闭该页面?")
                        .setLeftButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .create();
                promptDialog.show();
            }
        }
    }

    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    void saveScreenShoot(Context context, View contentView) {
        // Captures the given content view through ImageLoader2 once storage access is granted.
        ImageLoader2.getInstance().captureView(context, contentView);
    }

    @OnShowRationale("android.permission.WRITE_EXTERNAL_STORAGE")
    void showRationaleForScreenShoot(final PermissionRequest request) {
        // Proceeding resumes the permission request, and declining cancels it, which leads to the
        // denied callback.
        PromptDialog promptDialog = new PromptDialog.PromptDialogBuilder(context)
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
                        // 取消请求权限
                        request.cancel();
                    }
                })
                .create();
        promptDialog.show();
    }

    @OnPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE")
    void showScreenShootDenied() {
        // 拒绝获取存储权限，提示无法保存
        ToastUtils.showShortToast("拒绝存储权限无法保存至相册");
    }

    @OnNeverAskAgain("android.permission.WRITE_EXTERNAL_STORAGE")
    void onScreenShootNeverAskAgain() {
        // The right-hand button has no listener, so it only closes the dialog, which tells the
        // user to enable storage in system settings.
        PromptDialog promptDialog = new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法保存至相册")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启存储权限")))
                .setRightButton("确定", null)
                .create();
        promptDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes to the helper first, so it can call saveScreenShoot or the denial
        // callbacks.
        ScreenShootPermissionHelper.onRequestPermissionsResult(ProductBuyQRCodeActivity.this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
