/*
 * Runs order payments through Alipay or WeChat Pay and deletes orders through server requests.
 * payOrder posts the user id, order number and secret key to the pay-order endpoint and
 * URL-decodes the JSON string that comes back. It launches AlipayPayer with the reply's "data"
 * field and opens OrderListActivity once the payer reports a result. payChatOrder posts the same
 * three values to the same endpoint but reads a ChatPayData object, which it hands to payWechat to
 * build the WeChat request. All methods are static and share no state, and deleteOrder toasts the
 * server's message.
 */
package com.branolin.me.module.mallact.order;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.module.mallact.OrderListActivity;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.JsonUtils;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;
import com.branolin.pay.PayCallback;
import com.branolin.pay.PayStrategy;
import com.branolin.pay.alipay.AlipayInfo;
import com.branolin.pay.alipay.AlipayPayer;
import com.branolin.pay.alipay.AlipayResult;
import com.branolin.pay.wechat.WechatPayInfo;
import com.branolin.pay.wechat.WechatPayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OrderPayHelper {


    /**
     * The context must be an Activity, because the success path casts it for AlipayPayer.
     */
    public static void payOrder(String orderNo, String secretKey, final Context context) {

        ApiParams params = new ApiParams();
        params.put("userid", App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("orderNo", orderNo);
        params.put("secretKey", secretKey);


        // The name is fully qualified to tell it apart from the imported request.RequestBuilder
        // that deleteOrder uses.
        com.branolin.net.common.RequestBuilder requestBuilder = new com.branolin.net.common.RequestBuilder()
                .setUrl(ApiUrl.payOrder())
                .setParams(params)
                .setDataClasses(ResponseObject.class, String.class);

        requestBuilder.build().execute(new BaseCallback<ResponseObject<String>>() {

            @Override
            public void onSuccess(ResponseObject<String> stringResponseObject) {
                try {
                    // The reply is decoded from URL encoding as UTF-8 before JSON parsing, and its
                    // "data" field is the input that AlipayInfo takes.
                    final JSONObject payInfo = JsonUtils.parseJsonObject(URLDecoder.decode(stringResponseObject.getData(), "UTF-8"));
                    final AlipayInfo alipayInfo = new AlipayInfo(payInfo.getString("data"));
                    Log.d("payInfoJSON", payInfo.getString("data"));

                    PayStrategy<AlipayInfo> alipayPay = new AlipayPayer((Activity) context);
                    alipayPay.setInfo(alipayInfo);
                    alipayPay.setCallback(new PayCallback<AlipayResult>() {
                        @Override
                        public void onResult(AlipayResult result) {
                            // No status is checked here, so the order list opens for every Alipay
                            // result, whether it succeeded or failed.
                            OrderListActivity.start(context);
                        }
                    });
                    alipayPay.pay();

                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this catch is not expected to
                    // run.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenInvalid() {

            }

            @Override
            public void onError(String message, Integer code) {

            }
        });
    }

    /**
     * Uses the other request API, whose callback reports onSessionExpired instead of
     * onTokenInvalid.
     */
    public static void deleteOrder(String orderId, final Context context) {

        ApiParams params = new ApiParams();
        // The orderId is joined to the query string without encoding.
        new RequestBuilder()
                .setUrl(ApiUrl.deleteOrderId() + "?orderId=" + orderId)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {

                    @Override
                    public void onSuccess(BaseDatamall data) {
                        Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSessionExpired() {

                    }

                    @Override
                    public void onError(String message, Integer code) {

                    }
                });

    }

    /**
     * Uses the same endpoint and parameters as payOrder. Only the expected data class differs, so
     * the reply is bound to ChatPayData instead of a String and no URL decoding happens.
     */
    public static void payChatOrder(String orderno, String secretkey, final Context mContext) {

        ApiParams params = new ApiParams();
        params.put("userid", App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("orderNo", orderno);
        params.put("secretKey", secretkey);


        com.branolin.net.common.RequestBuilder requestBuilder = new com.branolin.net.common.RequestBuilder()
                .setUrl(ApiUrl.payOrder())
                .setParams(params)
                .setDataClasses(ResponseObject.class, ChatPayData.class);

        requestBuilder.build().execute(new BaseCallback<ResponseObject<ChatPayData>>() {

            @Override
            public void onSuccess(ResponseObject<ChatPayData> chatPayData) {
                // If the response carries no data, payWechat receives null and does nothing.
                payWechat(chatPayData.getData(), mContext);
            }

            @Override
            public void onTokenInvalid() {

            }

            @Override
            public void onError(String message, Integer code) {

            }
        });
    }

    /**
     * This can also be called directly with ChatPayData that was already fetched. A null input is
     * ignored, and unlike the Alipay path any Context works here.
     */
    public static void payWechat(ChatPayData payData, Context mContext) {

        if (null != payData) {
            // The app id comes from AppConfig.wxShareId(). The other six values are copied from
            // the server data in the order the constructor takes them: time stamp, nonce, package,
            // partner id, prepay id and sign.
            WechatPayInfo wechatPayInfo = new WechatPayInfo(AppConfig.wxShareId(), payData.getTimeStamp(), payData.getNonceStr(), payData.getPackageValue(),
                    payData.getPartnerId(), payData.getPrepayId(), payData.getSign());
            PayStrategy<WechatPayInfo> wechatPay = new WechatPayer(mContext);
            wechatPay.setInfo(wechatPayInfo);
            // No callback is set before pay(), so this class receives no payment result from
            // WeChat.
            wechatPay.pay();
        }

    }
}
