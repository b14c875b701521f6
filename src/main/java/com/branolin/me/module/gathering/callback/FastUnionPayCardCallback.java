/*
 * Signals a listener that a card binding succeeded, passing no data.
 */
package com.branolin.me.module.gathering.callback;

/**
 * Description:绑定快捷银联卡回调
 */
public interface FastUnionPayCardCallback {

    void onBindFastUnionPayCardSuccess();

}
