/*
 * Loads the list of supported banks with no parameters and hands it to onBankInfoListLoaded.
 * Errors show the server message through the callback, and an invalid token goes to tokenInvalid.
 * No loading indicator is used here, so a caller that wants one must show and hide it itself.
 */
package com.branolin.me.module.common.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.BankInfo;
import com.branolin.me.module.common.callback.BankInfoListCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 支持的银行列表
 *
 */

public class BankListPresenter extends BaseRequest<BankInfoListCallback> {

    public BankListPresenter(Object obj, LoadView loadView, BankInfoListCallback callback) {
        super(obj, loadView, callback);
    }

    public void requestBankList() {
        buildRequest()
                .url(ApiUrl.bankList())
                .params(new ApiParams())
                .responseType(ResponseArray.class, BankInfo.class)
                .build()
                .execute(new BaseCallback<ResponseArray<BankInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<BankInfo> response) {
                        // The list is forwarded as received, with no null or empty check.
                        data.onBankInfoListLoaded(response.getData());
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        callback.showMessage(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
