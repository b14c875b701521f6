/*
 * Lets a screen show or dismiss loading, show a message and handle an invalid token.
 */
package com.branolin.net.callback;

/**
 * Http加载回调接口
 */
public interface LoadView {
    void showLoading(String content);

    void dismissLoading(String content);

    void showMessage(String content);

    void tokenInvalid();
}
