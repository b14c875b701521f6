/*
 * Wraps the map returned by the Alipay SDK payment call and keeps only its resultStatus entry,
 * which stays null if the map is null or lacks that key.
 */
package com.branolin.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 map）
 */
public class AlipayResult {

    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
