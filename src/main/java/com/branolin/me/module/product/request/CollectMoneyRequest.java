/*
 * Loads all of a merchant's collection channels for a pay type and passes the parsed reply to the
 * callback. It first logs the reply through the nested LogHelper, which writes long messages to
 * the Android error log in pieces of at most 3072 characters.
 */
package com.branolin.me.module.product.request;

import android.util.Log;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.response.CollectMoneyResponse;
import com.branolin.me.module.product.callback.CollectMoneyCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class CollectMoneyRequest extends BaseRequest<CollectMoneyCallback> {
    public static class LogHelper {
        /**
         * Messages up to this length go out in one Log.e call; longer ones are split into chunks
         * of segmentSize, which equals it (3 * 1024).
         */
        private static final int MAX_LENGTH = 3072;

        public static void printLong(String tag, String msg) {

            // A null or empty tag or message writes nothing.
            if (tag == null || tag.length() == 0
                    || msg == null || msg.length() == 0)
                return;

            int segmentSize = 3 * 1024;
            long length = msg.length();
            if (length <= MAX_LENGTH) {
                // 长度小于等于限制直接打印
                Log.e(tag, msg);
            } else {
                // For example, a 7000-character message logs 3072 characters, then 3072, and then
                // the remaining 856 after the loop.
                while (msg.length() > segmentSize) {// 循环分段打印日志
                    String logContent = msg.substring(0, segmentSize);
                    msg = msg.substring(segmentSize);
                    Log.e(tag, logContent);
                }
                Log.e(tag, msg);// 打印剩余日志
            }
        }
    }
    public CollectMoneyRequest(Object tag, LoadView loadView, CollectMoneyCallback dataCallback) {
        super(tag, loadView, dataCallback);
    }

    public void loadMerchantChannels(Long userId, int payType) {

        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("version", "1.0.2");
        params.put("method", "channel.query.mercha.all");
        params.put("userId", userId);
        params.put("payType", payType);

        buildRequest()
                .url("app/gateway.htm")
                .params(params)
                .responseClass(ResponseObject.class, CollectMoneyResponse.class)
                .build()
                .execute(new BaseCallback<ResponseObject<CollectMoneyResponse>>() {
                    @Override
                    public void onSuccess(ResponseObject<CollectMoneyResponse> response) {
                        callback.dismissLoading(null);
                        LogHelper.printLong("", response.getData().toString());
                        data.resultCollectMoney(response.getData());
                    }

                    @Override
                    public void onError(String errorMsg, Integer code) {
                        callback.dismissLoading(errorMsg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
