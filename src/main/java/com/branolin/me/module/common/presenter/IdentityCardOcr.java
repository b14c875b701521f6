/*
 * Sends a photo of one side of an identity card to the OCR service and reports the result to
 * OcrIdentityCallback together with the side that was asked for. It opens a loading indicator,
 * rejects a missing or non-regular file, and sends the image as URL-safe Base64 with the side
 * value. It closes the indicator on success or error. The response body is typed only as Object,
 * so interpreting it is left to the callback.
 */
package com.branolin.me.module.common.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.module.common.callback.OcrIdentityCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

import java.io.File;

/**
 * OCR
 */
public class IdentityCardOcr extends BaseRequest<OcrIdentityCallback> {

    public IdentityCardOcr(Object tag, LoadView callback, OcrIdentityCallback ocrIdentityCallback) {
        super(tag, callback, ocrIdentityCallback);
    }

    /**
     * 身份证识别
     */
    public void recognizeIdentityCard(File file, final String side) {
        callback.showLoading("正在识别");
        if (file == null || !file.isFile()) {
            callback.dismissLoading("身份证取像错误");
            return;
        }
        String imgStr = Base64Util.getFileBase64Str(file);
        // 转为 URL 安全的 Base64
        imgStr = imgStr.replace('+', '-').replace('/', '_');
        ApiParams params = new ApiParams();
        params.put("base64ImageStr", imgStr);
        params.put("side", side);
        buildRequest()
                .url(ApiUrl.ocrIdentity())
                .params(params)
                .genericResponseType(ResponseObject.class, Object.class)
                .build().execute(new BaseCallback<ResponseObject<Object>>() {
            @Override
            public void onSuccess(ResponseObject<Object> response) {
                callback.dismissLoading(null);
                // The untyped data object is passed on with the side, so the callback can tell
                // which side this result belongs to.
                data.onOCRIdentitySuccess(side, response.getData());
            }

            @Override
            public void onError(String msg, Integer code) {
                callback.dismissLoading(msg);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });

    }

}
