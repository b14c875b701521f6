/*
 * Runs an Alipay SDK payment for an order string on a background thread and reports back through a
 * Handler. The worker thread calls PayTask.payV2 and posts the result map as a message. The
 * handler wraps that map in an AlipayResult before calling the callback. setInfo() must be called
 * before pay(); otherwise pay() only logs an error.
 */
package com.branolin.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.branolin.pay.PayCallback;
import com.branolin.pay.PayStrategy;

import java.util.Map;

public class AlipayPayer implements PayStrategy<AlipayInfo>{

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_AUTH_RESULT = 2;

    private Activity activity;
    private AlipayInfo info;
    private PayCallback callback;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this payer, so the
     * callback runs there rather than on the payment thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    // Only results with status 9000, 8000, 4000 or 6004 reach the callback. Any
                    // other status, or a missing callback, is dropped without notice.
                    if (callback != null
                            && ("9000".equals(payResult.getResultStatus())
                            || "8000".equals(payResult.getResultStatus())
                            || "4000".equals(payResult.getResultStatus())
                            || "6004".equals(payResult.getResultStatus()))) {
                        callback.onResult(payResult);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public AlipayPayer(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void setInfo(AlipayInfo alipayInfo) {
        this.info = alipayInfo;
    }

    @Override
    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void pay() {
        if (info == null) {
            Log.e("error", "缺少预支付订单信息");
            return;
        }
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(info.getOrderStr(), true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
