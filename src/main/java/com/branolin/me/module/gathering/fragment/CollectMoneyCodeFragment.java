/*
 * Shows a payment QR code for a given amount and payment method, creating the channel order the
 * first time the fragment becomes visible. When the order comes back, the returned image is
 * loaded, and a pool task starts asking the bill-detail presenter for the order's status every
 * five seconds, hopping to the UI thread each time. A status of "1" or "2" stops polling and opens
 * the bill detail screen. After 60 results with neither, polling stops and a dialog closes the
 * page. Saving the code as an image goes through ScreenShootPermissions, which calls back into the
 * permission-annotated methods here.
 */
package com.branolin.me.module.gathering.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.branolin.me.base.BaseFragment;
import com.branolin.me.model.entity.BillDetailInfo;
import com.branolin.me.model.entity.ChannelInfo;
import com.branolin.me.model.entity.PaymentMethodInfo;
import com.branolin.me.model.entity.PlaceOrder;
import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.bill.callback.BillDetailCallback;
import com.branolin.me.module.bill.presenter.BillDetailPresenter;
import com.branolin.me.module.gathering.callback.ChannelOrderCallback;
import com.branolin.me.module.gathering.presenter.ChannelOrderPresenter;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.ThreadPoolUtils;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.ImageLoader2;
import com.branolin.net.common.JsonUtils;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Description:二维码展示界面
 */
@RuntimePermissions
public class CollectMoneyCodeFragment extends BaseFragment implements BillDetailCallback, ChannelOrderCallback {

    /**
     * Whole content area passed to captureView when saving, so the saved image holds more than the
     * QR image alone.
     */
    private View collect_money_code_ll_content;
    private TextView collect_money_code_tv_tip;
    private ImageView collect_money_code_iv_qrode;
    private TextView collect_money_code_tv_amount;

    //渠道信息
    private ChannelInfo channelInfo;

    //订单金额
    private String money;
    //支付方式
    private PaymentMethodInfo paymentMethodInfo;

    //下单presenter
    private ChannelOrderPresenter channelCreateOrderPresenter;
    //获取订单详情presenter
    private BillDetailPresenter billDetailPresenter;

    //每隔5秒刷新支付状态
    private final int SECONDS = 5;
    //最多刷新次数，超过后提示关闭页面
    private final int MAX_SCHEDULED = 60;
    //已经刷新了多少次
    private int scheduledNum;

    /**
     * Handle for the status polling task; null until an order is created, and cancelled on a final
     * status, on timeout or in onDestroy.
     */
    private ScheduledFuture<?> scheduledFuture;

    //当前页面是否加载数据
    private boolean isLoaded;

    @Override
    protected void initContentView() {
        setContentView(R.layout.fragment_collect_money_code);
    }

    @Override
    protected void findViewsId(View contentView) {
        collect_money_code_ll_content = contentView.findViewById(R.id.collect_money_code_ll_content);
        collect_money_code_tv_tip = (TextView) contentView.findViewById(R.id.collect_money_code_tv_tip);
        collect_money_code_iv_qrode = (ImageView) contentView.findViewById(R.id.collect_money_code_iv_qrode);
        collect_money_code_tv_amount = (TextView) contentView.findViewById(R.id.collect_money_code_tv_amount);
    }

    /**
     * Both presenters get this fragment as their callback; the arguments are read without null
     * checks, so the "paymentMethodInfo" and "channelInfo" entries must be present before the
     * fragment is shown.
     */
    @Override
    protected void initData() {
        //获取订单详情
        billDetailPresenter = new BillDetailPresenter(this, null, this);
        //下单
        channelCreateOrderPresenter = new ChannelOrderPresenter(this, this, this);

        paymentMethodInfo =
                (PaymentMethodInfo) getArguments().getSerializable("paymentMethodInfo");

        channelInfo = (ChannelInfo) getArguments().getSerializable("channelInfo");

        money = getArguments().getString("money");

        // The amount is shown as received, so "12.50" becomes "￥12.50"; the conversion to fen
        // happens only when the order is placed.
        collect_money_code_tv_amount.setText(String.format("￥%s", money));
        collect_money_code_tv_tip.setText(String.format("请用%s", paymentMethodInfo.getName()));

    }

    @Override
    protected void bindListener() {

    }

    /**
     * The order is placed only on the first show; isLoaded is set whether or not a login was
     * found, so a later show never places a second order.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (isLoaded) {
                return;
            }
            if (App.getInstance().getLoginInfoOrRedirect() != null) {
                // The trade rule number gets the suffix "01" and the amount is converted to fen;
                // the fourth argument, which ScanCodeFragment fills with the scanned text, is null
                // here.
                channelCreateOrderPresenter.createChannelOrder(
                        App.getInstance().getLoginInfoOrRedirect().getId(),
                        channelInfo.getTradeRuleNo().concat("01"),
                        MoneyConveterUtil.conveterToFen(money),
                        null,
                        channelInfo.getScenesList());
            }
            isLoaded = true;
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * An empty or null message closes the loading indicator as usual; a non-empty one is shown as
     * a result on the loading widget instead.
     */
    @Override
    public void dismissLoading(String msg) {
        if (TextUtils.isEmpty(msg)) {
            super.dismissLoading(msg);
        } else {
            loading.showResult(msg, true);
        }
    }

    /**
     * The raw response is converted to PlaceOrder, whose image URL fills the QR view and whose id
     * drives the status checks; the errors list is not read.
     */
    @Override
    public void onChannelCreateOrderSuccess(List<String> errors, Object response) {
        final PlaceOrder placeOrder = JsonUtils.toObject(response, PlaceOrder.class);
        //显示二维码
        ImageLoader2.getInstance().loadUrl(collect_money_code_iv_qrode, placeOrder.getImgUrl());
        // Fixed delay with an initial delay of SECONDS, so checks run at about 5, 10, 15 seconds
        // and so on, each 5 seconds after the previous run ends; each run only posts the presenter
        // call to the UI thread.
        scheduledFuture = ThreadPoolUtils.getInstance().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        billDetailPresenter.loadBillDetail(placeOrder.getId());
                    }
                });
            }
        }, SECONDS, SECONDS, TimeUnit.SECONDS);

    }

    /**
     * Counts one result per status check; with 5-second ticks, the 60-result limit amounts to
     * about 60 × 5 = 300 seconds of polling.
     */
    @Override
    public void resultBillDetailInfo(BillDetailInfo billDetailInfo) {
        scheduledNum++;

        // Codes are compared as strings with the literal first, so a null status code matches
        // neither and polling continues.
        if ("1".equals(billDetailInfo.getPayStatusCode()) || "2".equals(billDetailInfo.getPayStatusCode())) {
            // cancel(true) may interrupt the pool thread; the isCancelled check keeps a repeat
            // result from cancelling twice.
            if (!scheduledFuture.isCancelled()) {
                scheduledFuture.cancel(true);
            }

            // Navigates using the id from the returned detail, then finishes the host activity so
            // the stale code is not shown again.
            BillDetailActivity.start(context, billDetailInfo.getId());
            getActivity().finish();

        } else if (scheduledNum >= MAX_SCHEDULED) {
            if (!scheduledFuture.isCancelled()) {
                scheduledFuture.cancel(true);
            }
            // The dialog is not cancelable, so only the "关闭" button dismisses it, and that button
            // also finishes the activity.
            PromptDialog dialog = new PromptDialog.PromptDialogBuilder(context).setTitle("提示")
                    .setContent("当前二维码长时间未扫一扫，即将关闭该页面?")
                    .setLeftButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).setCancelable(false).create();
            dialog.show();
        }

    }

    /**
     * The null check covers a fragment destroyed before any order was created; cancelling stops
     * the task from posting to an activity that is gone.
     */
    @Override
    public void onDestroy() {
        if (scheduledFuture!=null&&!scheduledFuture.isCancelled()){
            scheduledFuture.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Public entry point for saving; the permission check and request are delegated to
     * ScreenShootPermissions.
     */
    public void saveQRCode() {
        ScreenShootPermissions.saveWithPermission(this, context, collect_money_code_ll_content);
    }

    /**
     * Reached directly when storage permission is already held, or later through the pending
     * request's grant().
     */
    @NeedsPermission(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveScreenShoot(Context context, View contentView) {
        ImageLoader2.getInstance().captureView(context, contentView);
    }

    /**
     * "开启" calls proceed(), which requests the permission; "不开启" calls cancel(), which clears the
     * pending request and shows the denied toast.
     */
    @OnShowRationale(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForScreenShoot(final PermissionRequest request) {
        PromptDialog dialog = new PromptDialog.PromptDialogBuilder(context).setTitleRes(R.string.dialog_title)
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
                }).create();
        dialog.show();
    }

    /**
     * Shown after a refusal while a rationale is still allowed, after the rationale is declined,
     * or on targets below M when the permission is missing.
     */
    @OnPermissionDenied(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showScreenShootDenied() {
        ToastUtils.showShortToast("拒绝存储权限无法保存至相册");
    }

    /**
     * Used when the permission is refused and the system will no longer show a rationale; the
     * message directs the user to system settings and uses the app name.
     */
    @OnNeverAskAgain(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onScreenShootNeverAskAgain() {
        PromptDialog dialog = new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法保存至相册")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启存储权限"))).setRightButton("确定", null)
                .create();
        dialog.show();
    }

    /**
     * The helper handles the result before super so that a pending save runs or the denial
     * handlers fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ScreenShootPermissions.handlePermissionResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
