/*
 * Callback interface that delivers a bank card OCR response object to its caller.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.response.OCRBankCardResponse;

public interface OcrBankCardCallback {

    void resultOCRBankCard(OCRBankCardResponse ocrBankCardResponse);

}
