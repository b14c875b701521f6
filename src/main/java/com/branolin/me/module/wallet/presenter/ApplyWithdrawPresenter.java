/*
 * Submits a request to withdraw part of a user's balance to a bank card. applyWithdraw first runs
 * validateInput, which reports the first missing field through the LoadView and ends the call
 * there. Only input that passes shows the loading view and sends the gateway request. The outcome
 * goes to the success callback, to the LoadView as an error message, or to the LoadView's token
 * handler.
 */
package com.branolin.me.module.wallet.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.wallet.callback.ApplyWithdrawSuccessCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ApplyWithdrawPresenter extends BaseRequest<ApplyWithdrawSuccessCallback> {
    public ApplyWithdrawPresenter(Object tag, LoadView callback, ApplyWithdrawSuccessCallback data) {
        super(tag, callback, data);
    }

    /**
     * 申请提现
     *
     * @param bankCardId 银行卡ID
     * @param payPwd     原始支付密码
     * @param transAmt   提现金额
     */
    public void applyWithdraw(Long userId, Integer balanceType, Long bankCardId, Long transAmt, String payPwd) {
        // Validation runs before showLoading, so rejected input returns without ever showing the
        // loading view.
        if (!validateInput(bankCardId, payPwd, transAmt)) {
            return;
        }

        callback.showLoading("正在处理");

        ApiParams params = new ApiParams();
        params.put("method", "user.balance.extract");
        params.put("version", "1.0.2");
        params.put("userId", userId);
        params.put("balanceType", balanceType);
        params.put("bankCardId", bankCardId);
        params.put("transAmt", transAmt);
        // The raw payment password is Base64-encoded before it is put into the parameters.
        params.put("payPwd", Base64Util.encode(payPwd));

        buildRequest().url(ApiUrl.gateway())
                .params(params)
                .responseClass(BaseData.class)
                .build().enqueue(new BaseCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                //提现成功
                ApplyWithdrawPresenter.this.data.onApplyWithdrawSuccess();
            }

            @Override
            public void onError(String message, Integer code) {
                // dismissLoading receives the server message, so the same call hides the loading
                // view and reports why the withdrawal failed.
                callback.dismissLoading(message);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }

    /**
     * 验证输入是否合法
     *
     * @param bankCardId 银行卡ID
     * @param payPwd     原始支付密码
     * @param transAmt   提现金额
     * @return          true: 参数正确，可以继续提交; false: 不可以继续提交
     */
    private boolean validateInput(Long bankCardId, String payPwd, Long transAmt) {
        // Checks run in a fixed order and stop at the first failure, so with no card and no
        // password only the card message appears. TextUtils.isEmpty treats null and "" alike. The
        // amount is only checked for null, so an amount of 0 passes.
        if (null == bankCardId) {
            callback.showMessage("请选择银行卡");
            return false;
        }

        if (TextUtils.isEmpty(payPwd)) {
            callback.showMessage("请输入支付密码");
            return false;
        }

        if (null == transAmt) {
            callback.showMessage("请输入提现金额");
            return false;
        }

        return true;
    }
}
