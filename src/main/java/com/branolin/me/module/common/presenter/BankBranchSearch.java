/*
 * Searches bank branches for a chosen city and bank name and hands the list to the
 * BankDotCallback. searchBank first runs validateBankSearch. On a missing input, that check shows
 * a prompt through callback and no request is sent. When both values are present, the reply is
 * read as a ResponseArray of BankDotInfo and its data goes to resultSearchBank, while errors and
 * an invalid token go to callback instead. No loading indicator is shown for this request.
 */
package com.branolin.me.module.common.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.BankDotInfo;
import com.branolin.me.module.common.callback.BankDotCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class BankBranchSearch extends BaseRequest<BankDotCallback> {

    public BankBranchSearch(Object tag, LoadView callback, BankDotCallback bankDotCallBack) {
        super(tag, callback, bankDotCallBack);
    }

    // 搜索开户支行
    public void searchBank(String city, String bankName, String query) {
        if (validateBankSearch(city, bankName)) {
            ApiParams params = new ApiParams();
            params.put("areaCode", city);
            params.put("bankName", bankName);
            // The branch name filter is optional: with a null or empty query the subName key is
            // left out, and the request carries only areaCode and bankName.
            if (!TextUtils.isEmpty(query)) {
                params.put("subName", query);
            }
            buildRequest()
                    .url(ApiUrl.searchBank())
                    .params(params)
                    .genericResponseType(ResponseArray.class, BankDotInfo.class)
                    .build().execute(new BaseCallback<ResponseArray<BankDotInfo>>() {
                @Override
                public void onSuccess(ResponseArray<BankDotInfo> responseArray) {
                    data.resultSearchBank(responseArray.getData());
                }

                @Override
                public void onError(String msg, Integer code) {
                    callback.showMessage(msg);
                }

                @Override
                public void onTokenInvalid() {
                    callback.tokenInvalid();
                }
            });
        }
    }


    /**
     * City is checked before bank name, so when both are empty only the city prompt is shown; the
     * result is true only when both are non-empty.
     */
    private boolean validateBankSearch(String city, String bankName) {
        boolean validate;
        if (TextUtils.isEmpty(city)) {
            callback.showMessage("请先选择城市");
            validate = false;
        } else if (TextUtils.isEmpty(bankName)) {
            callback.showMessage("请先选择银行名称");
            validate = false;
        } else {
            validate = true;
        }
        return validate;
    }
}
