/*
 * Starts an Alipay payment for an order and deletes orders through server requests. payOrder sends
 * the user id, order number and secret key to the pay-order endpoint. It URL-decodes and parses
 * the reply, then launches AlipayPayer with the reply's "data" field and shows a toast only on a
 * successful status. deleteOrder calls the delete endpoint with the id in the query string and
 * toasts the server's message. Both methods are static and keep no state.
 */
package com.branolin.me.module.mallact.order;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OrderAlipayHelper {
    /**
     * The context must be an Activity, because the success path casts it for AlipayPayer; any
     * other Context throws ClassCastException once the response arrives.
     */
    public static void payOrder(String orderNo, String secretKey, final Context context) {

        ApiParams params = new ApiParams();
        params.put("userid", App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("orderNo", orderNo);
        params.put("secretKey", secretKey);


        // The name is fully qualified because the imported RequestBuilder is the separate
        // com.branolin.net.request class that deleteOrder uses; this builder wraps the payload as
        // a ResponseObject with String data.
        com.branolin.net.common.RequestBuilder requestBuilder = new com.branolin.net.common.RequestBuilder()
                .setUrl(ApiUrl.payOrder())
                .setParams(params)
                .setDataClasses(ResponseObject.class, String.class);

        requestBuilder.build().execute(new BaseCallback<ResponseObject<String>>() {

            @Override
            public void onSuccess(ResponseObject<String> stringResponseObject) {
                try {
                    // The server's data is URL-encoded JSON, so it is decoded as UTF-8 before
                    // parsing; its "data" field then holds the string that AlipayInfo is built
                    // from.
                    final JSONObject payInfo = JsonUtils.parseJsonObject(URLDecoder.decode(stringResponseObject.getData(), "UTF-8"));
                    final AlipayInfo alipayInfo = new AlipayInfo(payInfo.getString("data"));
                    Log.d("payInfoJSON", payInfo.getString("data"));

                    PayStrategy<AlipayInfo> alipayPay = new AlipayPayer((Activity) context);
                    alipayPay.setInfo(alipayInfo);
                    alipayPay.setCallback(new PayCallback<AlipayResult>() {
                        @Override
                        public void onResult(AlipayResult result) {
                            // "9000" is Alipay's success status
                            if (result.getResultStatus().equals("9000")) {
                                Toast.makeText(context, context.getResources().getString(R.string.pay_suceed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    alipayPay.pay();

                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run.
                    e.printStackTrace();
                }
            }

            // An expired token or a request error gives the user no toast and no retry.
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
        // The orderId is joined to the URL as it is, without encoding.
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
}
