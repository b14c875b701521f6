/*
 * Collect-money screen: the user types an amount on a custom keyboard and picks a payment method
 * from a paged grid. On confirm the amount is checked, real-name status is checked, and
 * CollectMoneyRequest loads the merchant channels for the chosen pay type. resultCollectMoney
 * filters those channels by scene, then either asks for credit card data, opens CollectMoneyDialog
 * for pay types other than 40, or starts MyChannel. Dialog actions lead to a web payment page or a
 * scan screen that needs the camera, and onChannelCreateOrderSuccess starts the UnionPay SDK or
 * UnionPayActivity. currentPaymentMethodInfo and orderId carry state between these asynchronous
 * steps.
 */
package com.branolin.me.module.gathering;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import com.branolin.anew.activity.MyChannel;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.ChannelInfo;
import com.branolin.me.model.entity.FastUnionPayPlaceOrderInfo;
import com.branolin.me.model.entity.PaymentMethodInfo;
import com.branolin.me.model.response.CollectMoneyResponse;
import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.module.common.presenter.PaymentMethodQuery;
import com.branolin.me.module.common.callback.PaymentListCallback;
import com.branolin.me.module.gathering.callback.ChannelOrderCallback;
import com.branolin.me.module.gathering.presenter.ChannelOrderPresenter;
import com.branolin.me.module.product.activity.ChannelBuyListActivity;
import com.branolin.me.module.product.callback.CollectMoneyCallback;
import com.branolin.me.module.product.request.CollectMoneyRequest;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.util.Utils;
import com.branolin.me.widget.CollectMoneyDialog;
import com.branolin.me.widget.CollectMoneyView;
import com.branolin.me.widget.HintEditText;
import com.branolin.me.widget.PromptDialog.PromptDialogBuilder;
import com.branolin.me.widget.pagerview.CollectMoneyMethodPagerView;
import com.branolin.net.common.JsonUtils;
import com.unionpay.UPPayAssistEx;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 收款页面
 */
@RuntimePermissions
public class CollectMoneyActivity extends BaseActivity implements View.OnClickListener,
        PaymentListCallback, ChannelOrderCallback, CollectMoneyCallback {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectMoneyActivity.class));
    }

    /**
     * Paged grid of payment methods; its checked item is the method used on confirm.
     */
    private CollectMoneyMethodPagerView pager_view_payment;
    /**
     * Shows the keyboard's current text, which may be an expression before calculate() runs.
     */
    private HintEditText tv_collect_money_expression;
    private CollectMoneyView cmv_keyboard;

    /**
     * Loads the payment method list; the result comes back in resultPaymentList.
     */
    private PaymentMethodQuery paymentMethodListPresenter;
    /**
     * Loads merchant channels for a pay type; the result comes back in resultCollectMoney.
     */
    private CollectMoneyRequest channelListByPaymentMethodPresenter;
    private ChannelOrderPresenter channelCreateOrderPresenter;

    /**
     * A single dialog instance is reused; setData refreshes its content before each show.
     */
    private CollectMoneyDialog confirmCollectMoneyDialog;
    /**
     * Set on each confirm that gets past the method check and read later in resultCollectMoney, so
     * it must be set before channels are requested.
     */
    private PaymentMethodInfo currentPaymentMethodInfo;

    /**
     * Saved only in the scene "04" branch, before the UnionPay SDK starts, so that
     * onActivityResult can open that bill on success.
     */
    private String orderId;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_collect_money);
    }

    @Override
    protected void findViewsId() {
        pager_view_payment = (CollectMoneyMethodPagerView) findViewById(R.id.pager_view_payment);
        tv_collect_money_expression = (HintEditText) findViewById(R.id.tv_collect_money_expression);
        cmv_keyboard = (CollectMoneyView) findViewById(R.id.cmv_keyboard);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("收款");
        navigationbar.setRightText("我的通道");
        // The activity is passed as all three constructor arguments because it implements the
        // matching callback interfaces.
        paymentMethodListPresenter = new PaymentMethodQuery(this, this, this);
        channelListByPaymentMethodPresenter = new CollectMoneyRequest(this, this, this);
        channelCreateOrderPresenter = new ChannelOrderPresenter(this, this, this);
        confirmCollectMoneyDialog = new CollectMoneyDialog(this);
        // With 4 columns and 8 items per page, a page holds two rows.
        pager_view_payment.setColumn(4);
        pager_view_payment.setPageSize(8);
        // Runs once at startup; until its result arrives the pager has no items, so getCheckedItem
        // can return null on confirm.
        paymentMethodListPresenter.queryPaymentMethods();
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightTextViewClickListener(this);
        // The dialog exists by now because initData created it, and the field initializer has
        // already built collectMoneySenceCallback.
        confirmCollectMoneyDialog.setListener(collectMoneySenceCallback);
        cmv_keyboard.setOnItemClickCallback(new CollectMoneyView.OnKeyboardClickListener() {
            @Override
            public void onInputChanged(String text) {
                tv_collect_money_expression.setText(text);
            }

            @Override
            public void onConfirm() {
                // Emptiness is checked on the raw text first, so an empty field never reaches
                // calculate().
                String amountStr = tv_collect_money_expression.getText().toString().trim();
                if (TextUtils.isEmpty(amountStr)) {
                    showMessage("请输入收款金额");
                    return;
                }
                // Stored in the field because resultCollectMoney reads the pay type again when
                // channels arrive.
                currentPaymentMethodInfo = pager_view_payment.getCheckedItem();  //获取选中的收款方式
                if (currentPaymentMethodInfo == null) {
                    new PromptDialogBuilder(context)
                            .setTitleRes(R.string.dialog_title)
                            .setContent("请先选择收款方式")
                            .setLeftButton("我知道了", null)
                            .create()
                            .show();
                    return;
                }

                // The amount is read again after calculate(), so the checks below see the
                // calculated value and not the typed expression.
                cmv_keyboard.calculate();
                amountStr = tv_collect_money_expression.getText().toString().trim();
                // An invalid number clears the keyboard and stops here, so parseDouble below only
                // runs on text that passed isLegitimateNum.
                if (Utils.isLegitimateNum(amountStr) == false) {
                    cmv_keyboard.clear();
                    showMessage("请输入正确的金额");
                    return;
                }

                // Zero and negative amounts are refused; for example "0.00" parses to 0.0 and is
                // rejected.
                if (Double.parseDouble(amountStr) <= 0) {
                    showMessage("输入的金额不能为0元");
                    return;
                }

                // When the real-name check fails, no channel request is sent.
                if (AuthGuard.checkRealName(context)) {
                    channelListByPaymentMethodPresenter.loadMerchantChannels(
                            App.getInstance().getLoginInfoOrRedirect().getId(),
                            currentPaymentMethodInfo.getPayType());

                }
            }
        });
    }

    /**
     * Handles the actions of the confirm dialog. onScene07 and onPayAllowed read the dialog's
     * checked channel, and onScene07 also reads its checked bank card, so both expect the dialog
     * to have a selection.
     */
    private CollectMoneyDialog.PayActionCallback collectMoneySenceCallback = new CollectMoneyDialog.PayActionCallback() {

        @Override
        public void onScene03() {

        }

        @Override
        public void onScene04() {

        }

        @Override
        public void onScene07() {
            // Builds the wap payment URL from the base URL, the wap path and query parameters. The
            // suffix "07" is appended to the trade rule number, so "R1" becomes "R107". The amount
            // is sent after MoneyConveterUtil.conveterToFen, and cardNo carries the checked card's
            // id.
            StringBuilder PAY_URL_REPEAT = new StringBuilder();
            PAY_URL_REPEAT.append(ApiUrl.baseUrl())
                    .append(WebUrl.wapPay())
                    .append("?method=channel.order.create")
                    .append("&version=1.0.2")
                    .append("&userId=")
                    .append(App.getInstance().getLoginInfoOrRedirect().getId())
                    .append("&tradeRuleNo=")
                    .append(confirmCollectMoneyDialog.getCheckedChannel().getTradeRuleNo().concat("07"))
                    .append("&tradeAmt=")
                    .append(MoneyConveterUtil.conveterToFen(tv_collect_money_expression.getText().toString().trim()))
                    .append("&cardNo=")
                    .append(confirmCollectMoneyDialog.getCheckedBankCard().getId());
            WebActivity.start(context, PAY_URL_REPEAT.toString(), false, false, null);

        }

        @Override
        public void onPayAllowed() {
            // Goes through CameraPermission so that startScan only runs once camera permission is
            // granted; it passes the amount text, the checked method and the checked channel.
            CameraPermission.checkAndStartScan(CollectMoneyActivity.this, context, tv_collect_money_expression.getText().toString().trim(), pager_view_payment.getCheckedItem(), confirmCollectMoneyDialog.getCheckedChannel());//开启扫码权限

        }

    };

    private void getChannelListByPaymentMethod() {
        Map map = new HashMap<>();
        map.put("userId", "" + App.getInstance().getLoginInfoOrRedirect().getId());
        ShopRetrofitManager.getInstance().request(map, 0, new StatusCallback() {
            @Override
            public void onStatus(int code, String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the right-hand text of the navigation bar is handled; it opens
        // ChannelBuyListActivity with true.
        switch (v.getId()) {

            case R.id.navigation_bar_tv_right:
                ChannelBuyListActivity.start(context, true);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//返回码
        // A missing result intent returns at once, before super is called.
        if (data == null) {
            return;
        }
        //接收返回值的字符串
        String result = data.getExtras().getString("pay_result");
        // The literal is compared with equalsIgnoreCase, so a missing "pay_result" extra falls
        // through every branch without throwing.
        if ("success".equalsIgnoreCase(result)) {
            // orderId here is the value saved when the scene "04" payment started.
            BillDetailActivity.start(context, orderId); // 支付成功走支付详情展示
        } else if ("fail".equalsIgnoreCase(result)) {

        } else if ("cancel".equalsIgnoreCase(result)) {

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void resultPaymentList(List<PaymentMethodInfo> paymentMethodInfoList) {
        // The pager receives the list as delivered, including null or empty.
        pager_view_payment.setDatas(paymentMethodInfoList);
    }

    /***
     * 过滤掉不含所支持场景的通道
     *
     * @param response
     */
    @Override
    public void resultCollectMoney(CollectMoneyResponse response) {
        // A null channel list gives a null iterator, so the loop is skipped and the check below
        // shows the unsupported prompt.
        Iterator<ChannelInfo> it = response.getChannels() == null ? null : response.getChannels().iterator();

        while (it != null && it.hasNext()) {
            List<String> scenesList = it.next().getScenesList();
            // A channel is kept if its scenes contain any of "01", "02", "03", "04" or "07"; for
            // example ["05", "07"] is kept and ["05"] is removed.
            if (!(scenesList.contains("02"))
                    && !(scenesList.contains("01"))
                    && !(scenesList.contains("03"))
                    && !(scenesList.contains("04"))
                    && !(scenesList.contains("07"))
                    ) {
                // Removal goes through the iterator so the list can change while the loop walks
                // it.
                it.remove();
            }
        }

        // getChannels() is read again after filtering, so a list whose channels were all removed
        // also counts as unsupported.
        if ((response.getChannels() == null) || (response.getChannels().size() == 0)) {
            new PromptDialogBuilder(context)
                    .setTitleRes(R.string.dialog_title)
                    .setContent("该支付方式暂不支持")
                    .setLeftButton("我知道了", null)
                    .create()
                    .show();
            return;
        }

        // Real-name status is checked again when the result arrives; if it fails, nothing further
        // happens.
        if (AuthGuard.checkRealName(context)) {
            // Pay type 40 needs at least one unionBank entry; with none the user is asked to
            // submit card data instead.
            if ((40 == currentPaymentMethodInfo.getPayType())
                    && ((response.getUnionBank() == null)
                    || response.getUnionBank().size() == 0)) {

                //未提交信用卡资料
                new PromptDialogBuilder(context)
                        .setTitleRes(R.string.dialog_title)
                        .setContent("未提交信用卡资料")
                        .setLeftButtonRes(R.string.dialog_cancel_label, null)
                        .setRightButton("去提交", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Starts the auth flow at step 5 from this activity once the
                                // prompt is dismissed.
                                AuthGuard.startAuthFlow(CollectMoneyActivity.this, 5);
                            }
                        })
                        .create()
                        .show();
                return;
            }

            // 银联快捷以外的收款方式(扫码)在确认收款弹窗里选通道，按场景收款
            if (40 != currentPaymentMethodInfo.getPayType()) {
                // The dialog gets the amount text and the whole filtered response, and the user
                // picks a channel there.
                confirmCollectMoneyDialog.setData(tv_collect_money_expression.getText().toString().trim(), response);
                confirmCollectMoneyDialog.show();
                return;
            }

            // Reached only for pay type 40 with at least one unionBank entry; MyChannel receives
            // the pay type and amount as strings.
            Intent intent = new Intent(this, MyChannel.class);
            intent.putExtra("payway", currentPaymentMethodInfo.getPayType() + "");  //取到当前的支付方式
            intent.putExtra("money", tv_collect_money_expression.getText().toString().trim());  //取到当前输入的金额
            startActivity(intent);
        }
    }

    @Override
    public void onChannelCreateOrderSuccess(List<String> scenesList, Object data) {
        // The untyped order data is converted into FastUnionPayPlaceOrderInfo before either branch
        // uses it.
        FastUnionPayPlaceOrderInfo orderInfo = JsonUtils.toObject(data, FastUnionPayPlaceOrderInfo.class);

        // Scene "04" is checked first, so a list holding both "04" and "03" takes the SDK path,
        // and a list with neither does nothing.
        if (scenesList.contains("04")) {
            orderId = orderInfo.getOrderId();
            // orderId is saved before the SDK starts because the result only arrives later, in
            // onActivityResult.
            UPPayAssistEx.startPay(this, null, null, orderInfo.getTransNo(), "00");

        } else if (scenesList.contains("03")) {

            String tradeNo = confirmCollectMoneyDialog.getCheckedChannel().getTradeRuleNo();
            // Stores the current time in milliseconds under the trade rule number key before
            // UnionPayActivity opens.
            SPUtil.put(false, tradeNo, new Long(Calendar.getInstance().getTimeInMillis()));
            // The card id is turned into a string, and the amount is the trimmed text from the
            // expression field.
            UnionPayActivity.start(context,
                    confirmCollectMoneyDialog.getCheckedBankCard().getId() + "",
                    tradeNo,
                    orderInfo,
                    tv_collect_money_expression.getText().toString().trim());
            // 下单并发送验证码成功
            ToastUtils.showShortToast("成功发送短信验证码到银行预留手机");
        }
    }


    /**
     * Runs only through CameraPermission, after the camera permission has been granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)//开启扫码权限
    void startScan(Context context, String amount, PaymentMethodInfo paymentMethodInfo, ChannelInfo channelInfo) {

        ScanCodeCollectMoneyActivity.start(context, amount, paymentMethodInfo, channelInfo);  //开启扫码界面

    }


    /**
     * The dialog's buttons decide the request: "开启" calls proceed and "不开启" calls cancel.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        new com.branolin.me.widget.PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("扫码需要开启相机权限?")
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

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showCameraDenied() {
        // Shown on a plain denial; the scan screen is not opened.
        ToastUtils.showShortToast("拒绝相机权限无法扫码");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        // After "never ask again" the only option left is system settings, so the dialog has just
        // a dismiss button.
        new com.branolin.me.widget.PromptDialog.PromptDialogBuilder(context)
                .setTitle(
                        "无法启动相机")
                .setContent(
                        "请为"
                                + getString(R.string.app_name)
                                + "去系统设置里开启相机权限")
                .setRightButton("确定", null).create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes to CameraPermission first, so a grant can continue to startScan and a
        // denial reaches the handlers above.
        CameraPermission.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
