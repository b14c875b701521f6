/*
 * Sends a photographed bank card to the OCR service and returns the recognized result to
 * OcrBankCardCallback. recognizeBankCard opens a loading indicator before anything else. For that
 * reason the early return on a bad file, the success path and the error path each close it through
 * dismissLoading. The whole image is read into one Base64 string and sent as a single form
 * parameter.
 */
package com.branolin.me.module.common.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.response.OCRBankCardResponse;
import com.branolin.me.module.common.callback.OcrBankCardCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

import java.io.File;

/**
 * OCR
 */
public class BankCardOcr extends BaseRequest<OcrBankCardCallback> {

    public BankCardOcr(Object tag, LoadView callback, OcrBankCardCallback ocrBankCardCallback) {
        super(tag, callback, ocrBankCardCallback);
    }

    // 银行卡识别
    public void recognizeBankCard(File file) {
        callback.showLoading("正在识别");
        // A null reference, a directory or a path that does not exist all stop here, before any
        // encoding is attempted.
        if (file == null || !file.isFile()) {
            callback.dismissLoading("银行卡取像错误");
            return;
        }
        String imgStr = Base64Util.getFileBase64Str(file);
        // 转为 URL 安全的 Base64
        imgStr = imgStr.replace('+', '-').replace('/', '_');
        ApiParams params = new ApiParams();
        params.put("base64ImageStr", imgStr);
        buildRequest()
                .url(ApiUrl.ocrBankCard())
                .params(params)
                .genericResponseType(ResponseObject.class, OCRBankCardResponse.class)
                .build().execute(new BaseCallback<ResponseObject<OCRBankCardResponse>>() {
            @Override
            public void onSuccess(ResponseObject<OCRBankCardResponse> response) {
                callback.dismissLoading(null);
                // The response's data object is passed on as it is, after the indicator has been
                // dismissed.
                data.resultOCRBankCard(response.getData());
            }

            @Override
            public void onError(String msg, Integer code) {
                callback.dismissLoading(msg);
            }

            @Override
            public void onTokenInvalid() {
                // On token expiry dismissLoading is not called here; handling the screen is left
                // to tokenInvalid.
                callback.tokenInvalid();
            }
        });
    }

}
