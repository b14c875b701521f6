/*
 * Callback interface that reports identity OCR success with frontTypeId and an untyped imgNames
 * value.
 */
package com.branolin.me.module.common.callback;

public interface OcrIdentityCallback {

    void onOCRIdentitySuccess(String frontTypeId, Object imgNames);
}
