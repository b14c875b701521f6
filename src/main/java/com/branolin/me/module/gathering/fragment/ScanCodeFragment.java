/*
 * Scans a customer's payment code with the camera and creates a channel order with the scanned
 * text for the given amount and payment method. A successful scan vibrates and calls the
 * presenter. A successful order opens the bill detail screen and finishes this fragment. The
 * camera follows the hidden state and onStart/onStop, and cameraStopped records whether onStop
 * turned it off, so that onStart reopens it only in that case.
 */
package com.branolin.me.module.gathering.fragment;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.model.entity.ChannelInfo;
import com.branolin.me.model.entity.PaymentMethodInfo;
import com.branolin.me.model.entity.PlaceOrder;
import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.gathering.callback.ChannelOrderCallback;
import com.branolin.me.module.gathering.presenter.ChannelOrderPresenter;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.net.common.JsonUtils;

import java.util.List;

/**
 * Description:扫描二维码界面
 */
public class ScanCodeFragment extends BaseFragment implements ChannelOrderCallback {

    private TextView scan_code_tv_amount;
    private TextView scan_code_tv_tip;
    /**
     * Scanner view that owns the camera; it is released through its own onDestroy when the
     * fragment is destroyed.
     */
    private ZBarView scan_code_zbar_view;
    //相机是否因页面停止而关闭
    private boolean cameraStopped;

    //下单
    private ChannelOrderPresenter channelCreateOrderPresenter;

    //金额
    private String money;
    //渠道信息
    private ChannelInfo channelInfo;
    //支付方式
    private PaymentMethodInfo paymentMethodInfo;

    @Override
    protected void initContentView() {
        setContentView(R.layout.fragment_scan_code);
    }

    @Override
    protected void findViewsId(View contentView) {
        scan_code_zbar_view = (ZBarView) contentView.findViewById(R.id.scan_code_zbar_view);
        scan_code_tv_amount = (TextView) contentView.findViewById(R.id.scan_code_tv_amount);
        scan_code_tv_tip = (TextView) contentView.findViewById(R.id.scan_code_tv_tip);
    }

    /**
     * The arguments are read without null checks, so "paymentMethodInfo", "channelInfo" and
     * "money" must be supplied.
     */
    @Override
    protected void initData() {

        //下单
        channelCreateOrderPresenter = new ChannelOrderPresenter(this, this, this);

        paymentMethodInfo = (PaymentMethodInfo) getArguments().getSerializable("paymentMethodInfo");

        channelInfo = (ChannelInfo) getArguments().getSerializable("channelInfo");

        money = getArguments().getString("money");

        scan_code_tv_tip.setText(String.format("请将%s客户端'收款码'放入框内，即可收款", paymentMethodInfo.getName()));
        scan_code_tv_amount.setText(String.format("￥%s", money));
    }

    @Override
    protected void bindListener() {
        // The delegate receives the decoded text of each successful scan and camera-open failures.
        scan_code_zbar_view.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                // Vibrates for 200 ms as feedback for the scan; Vibrator.vibrate needs the VIBRATE
                // permission declared.
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);

                // The trade rule number gets the suffix "02", the amount goes in fen, and the
                // scanned text goes in the fourth argument.
                channelCreateOrderPresenter.createChannelOrder(
                        App.getInstance().getLoginInfoOrRedirect().getId(),
                        channelInfo.getTradeRuleNo().concat("02"),
                        MoneyConveterUtil.conveterToFen(money), result,
                        channelInfo.getScenesList());
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                ToastUtils.showShortToast("摄像头打开出错");
            }
        });
    }

    /**
     * Hiding stops both the camera and the scan box; showing starts both again, so only a visible
     * fragment holds the camera.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            scan_code_zbar_view.stopCamera();
            scan_code_zbar_view.stopSpotAndHiddenRect();
        } else {
            scan_code_zbar_view.startCamera();
            scan_code_zbar_view.startSpotAndShowRect();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Restarts only if onStop turned the camera off; a fragment that was hidden when stopped waits
     * for onHiddenChanged instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (cameraStopped) {
            cameraStopped = false;
            scan_code_zbar_view.startCamera();
            scan_code_zbar_view.startSpotAndShowRect();
        }
    }

    /**
     * A hidden fragment is skipped because onHiddenChanged already stopped its camera; the flag
     * marks that this method did the stopping.
     */
    @Override
    public void onStop() {
        if (!isHidden()) {
            cameraStopped = true;
            scan_code_zbar_view.stopCamera();
            scan_code_zbar_view.stopSpotAndHiddenRect();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        scan_code_zbar_view.onDestroy();
        super.onDestroy();
    }

    /**
     * The errors list is not read; the order id from the response opens the bill detail screen
     * before the fragment finishes.
     */
    @Override
    public void onChannelCreateOrderSuccess(List<String> errors, Object response) {
        PlaceOrder placeOrder = JsonUtils.toObject(response, PlaceOrder.class);
        BillDetailActivity.start(context, placeOrder.getId());
        finish();
    }
}
