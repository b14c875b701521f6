/*
 * Response bean holding a success flag and an OCRIDCardFaceInfo result, set and read through plain
 * accessors.
 */
package com.branolin.me.model.response;

import com.branolin.me.model.entity.OCRIDCardFaceInfo;

public class OCRIdentityFaceResponse {
    /**
     * Defaults to false until setSuccess runs.
     */
    private boolean isSuccess;
    private OCRIDCardFaceInfo ocrResult;


    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public OCRIDCardFaceInfo getOcrResult() {
        return ocrResult;
    }

    public void setOcrResult(OCRIDCardFaceInfo ocrResult) {
        this.ocrResult = ocrResult;
    }
}
