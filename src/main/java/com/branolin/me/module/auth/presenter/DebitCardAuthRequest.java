/*
 * Validates a debit-card authentication form and posts it to the debit-card auth endpoint only
 * when every required field passes. submitDebitCardAuth calls isDebitCardAuthValid first, and any
 * problem appears as a single message on the LoadView. That stops the call before a loading
 * indicator is shown. A successful response dismisses loading and then notifies the
 * DebitCardAuthCallback, while a server error is shown by passing its message to dismissLoading.
 */
package com.branolin.me.module.auth.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.auth.callback.DebitCardAuthCallback;
import com.branolin.me.util.RegexUtil;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 描述：借记卡认证
 */
public class DebitCardAuthRequest extends BaseRequest<DebitCardAuthCallback> {

    public DebitCardAuthRequest(Object tag, LoadView callback, DebitCardAuthCallback data) {
        super(tag, callback, data);
    }

    public void submitDebitCardAuth(Long userId, String customerName, String certId,
                                    Long bankId, String bankName, String subBankName,
                                    String acctNo, String phoneNo, String areaCodes,
                                    String areaNames, Integer accountType) {
        // userId and phoneNo are not part of validation, so neither can block the submission.
        boolean valid = isDebitCardAuthValid(customerName, certId, bankId, bankName,
                subBankName, acctNo, areaCodes, areaNames, accountType);
        if (valid) {
            callback.showLoading("正在提交");
            ApiParams params = new ApiParams();
            params.put("userId", userId);
            params.put("customerName", customerName);
            params.put("certId", certId);
            params.put("bankId", bankId);
            params.put("bankName", bankName);
            params.put("subBankName", subBankName);
            // Validation tests the raw account number. RegexUtil.replaceSpace is applied only to
            // the value that is sent.
            params.put("acctNo", RegexUtil.replaceSpace(acctNo));
            // The phone number is optional. When it is null or empty, the key is left out of the
            // request instead of being sent blank.
            if (!TextUtils.isEmpty(phoneNo)) {
                params.put("phoneNo", phoneNo);
            }
            params.put("areaCodes", areaCodes);
            params.put("areaNames", areaNames);
            params.put("accountType", accountType);
            buildRequest()
                    .url(ApiUrl.debitCardAuth())
                    .params(params)
                    .responseType(BaseData.class)
                    .build()
                    .execute(new BaseCallback<BaseData>() {
                        @Override
                        public void onSuccess(BaseData response) {
                            callback.dismissLoading(null);
                            data.onDebitCardAuthSuccess();
                        }

                        @Override
                        public void onError(String message, Integer code) {
                            // The error path ends the loading state and hands the server message
                            // to dismissLoading. No data callback fires.
                            callback.dismissLoading(message);
                        }

                        @Override
                        public void onTokenInvalid() {
                            callback.tokenInvalid();
                        }
                    });
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, whose prompt is the only one
     * shown. For example, an empty name together with an empty certId yields only the name prompt.
     * The bank check needs both a non-null bankId and a non-empty bankName. The city check needs
     * both areaCodes and areaNames. Returns true only when all seven checks pass.
     */
    public boolean isDebitCardAuthValid(String customerName, String certId, Long bankId,
                                        String bankName, String subBankName, String acctNo,
                                        String areaCodes, String areaNames, Integer accountType) {
        if (TextUtils.isEmpty(customerName)) {
            callback.showMessage("请输入开户姓名");
            return false;
        }
        if (TextUtils.isEmpty(certId)) {
            callback.showMessage("请输入身份证号码");
            return false;
        }
        if (bankId == null || TextUtils.isEmpty(bankName)) {
            callback.showMessage("请选择开户银行");
            return false;
        }
        if (TextUtils.isEmpty(subBankName)) {
            callback.showMessage("请输入或者选择开户支行");
            return false;
        }
        if (TextUtils.isEmpty(acctNo)) {
            callback.showMessage("请输入银行账号");
            return false;
        }
        if (TextUtils.isEmpty(areaCodes) || TextUtils.isEmpty(areaNames)) {
            callback.showMessage("请选择开户城市");
            return false;
        }
        // accountType is a boxed Integer, so null means no type was chosen.
        if (accountType == null) {
            callback.showMessage("请选择账户类型");
            return false;
        }
        return true;
    }

}
