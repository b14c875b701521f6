/*
 * Exposes two methods to JavaScript in a WebView, and each one moves to the activity's UI thread
 * before opening another screen. promoterBuy opens the product detail screen. wapPayResult reports
 * a finished payment by opening the bill's detail when an id is given, then closes the host
 * activity.
 */
package com.branolin.me.module.common.jsbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.branolin.me.module.bill.BillDetailActivity;
import com.branolin.me.module.product.activity.ProductDetailActivity;

public class JsPayBridge {
    private Activity activity;
    public static final String LARGE_PAY_TYPE = "largePay"; //大额易交易类型

    public JsPayBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void promoterBuy() {
        // Calls from JavaScript arrive off the UI thread, so starting activities is posted to that
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProductDetailActivity.start(activity, 2, null, null, null, null);
            }
        });
    }

    @JavascriptInterface
    public void wapPayResult(final String billId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(billId)) {
                    BillDetailActivity.start(activity, billId);
                }
                // The host activity closes even when billId is null or empty, so a payment result
                // without an id just closes the page.
                activity.finish();
            }
        });
    }
}
