/*
 * Looks up bank details for a card number entered by the user. queryBankInfo rejects an empty
 * number with a prompt and sends no request. Otherwise it shows a loading indicator, queries by
 * bankno, and hides the indicator again on success or error.
 */
package com.branolin.me.module.common.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.BankInfo;
import com.branolin.me.module.common.callback.BankInfoCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 根据卡号获取银行信息
 *
 */

public class BankInfoPresenter extends BaseRequest<BankInfoCallback> {

    public BankInfoPresenter(Object obj, LoadView loadView, BankInfoCallback callback) {
        super(obj, loadView, callback);
    }

    public void queryBankInfo(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            callback.showMessage("请输入银行卡卡号");
            return;
        }
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("bankno", cardNo);
        buildRequest()
                .url(ApiUrl.getBankInfoByBankNo())
                .params(params)
                .responseType(ResponseObject.class, BankInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<BankInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<BankInfo> response) {
                        // Loading is dismissed before resultBankInfo runs, so the receiver works
                        // with the indicator already gone; the data may be null and is passed on
                        // unchecked.
                        callback.dismissLoading(null);
                        data.resultBankInfo(response.getData());
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        // The server message becomes the dismissal message, so the error appears
                        // as the indicator closes.
                        callback.dismissLoading(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
