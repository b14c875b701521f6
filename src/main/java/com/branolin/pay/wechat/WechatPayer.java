/*
 * Starts a WeChat SDK payment from order fields held in a WechatPayInfo. pay() creates the API for
 * the order's app id and stops with a toast when WeChat is not installed or its reported support
 * level is below a fixed threshold. Otherwise it builds the PayReq and sends it on a new thread.
 */
package com.branolin.pay.wechat;

import android.content.Context;
import android.util.Log;

import com.branolin.me.util.ToastUtils;
import com.branolin.pay.PayCallback;
import com.branolin.pay.PayStrategy;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayer implements PayStrategy<WechatPayInfo>{

    private IWXAPI api;
    private WechatPayInfo payInfo;
    private Context context;

    public WechatPayer(Context context) {
        this.context = context;
    }

    @Override
    public void setInfo(WechatPayInfo wechatPayInfo) {
        this.payInfo = wechatPayInfo;
    }

    @Override
    public void setCallback(PayCallback callback) {

    }

    @Override
    public void pay() {
        if (payInfo == null) {
            Log.e("error", "缺少预支付订单信息");
            return;
        }
        // The api field is created here, so sendPayRequest() depends on pay() having run first.
        api = WXAPIFactory.createWXAPI(context, payInfo.getAppid());
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast("您还没有安装微信，请先安装微信");
            return;
        }

        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendPayRequest(payInfo);
                }
            }).start();
        } else {
            ToastUtils.showShortToast("当前微信版本不支持微信支付");
        }
    }

    protected void sendPayRequest(WechatPayInfo info) {

        PayReq req = new PayReq();

        // Each request field is copied one-to-one from the info object with no checks, so null
        // fields are sent as null.
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimestamp();
        req.packageValue = info.getPackageText();
        req.sign = info.getSign();

        api.sendReq(req);
    }

}
