/*
 * Response bean holding a success flag and an OCRIdentityBackInfo result, set and read through
 * plain accessors.
 */
package com.branolin.me.model.response;

import com.branolin.me.model.entity.OCRIdentityBackInfo;

public class OCRIdentityBackResponse {
    /**
     * Defaults to false until setSuccess runs.
     */
    private boolean isSuccess;
    private OCRIdentityBackInfo ocrResult;


    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public OCRIdentityBackInfo getOcrResult() {
        return ocrResult;
    }

    public void setOcrResult(OCRIdentityBackInfo ocrResult) {
        this.ocrResult = ocrResult;
    }
}
