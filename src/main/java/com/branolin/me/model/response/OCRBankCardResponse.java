/*
 * Response bean pairing a BankInfo with an OCRBankCardInfo result; unlike several other response
 * beans here, it does not implement Serializable.
 */
package com.branolin.me.model.response;

import com.branolin.me.model.entity.BankInfo;
import com.branolin.me.model.entity.OCRBankCardInfo;

public class OCRBankCardResponse {
    private BankInfo bankInfo;
    private OCRBankCardInfo ocrResult;

    public OCRBankCardInfo getOcrResult() {
        return ocrResult;
    }

    public void setOcrResult(OCRBankCardInfo ocrResult) {
        this.ocrResult = ocrResult;
    }

    public BankInfo getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(BankInfo bankInfo) {
        this.bankInfo = bankInfo;
    }
}
