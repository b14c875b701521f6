/*
 * Callback whose judgeData method receives one String value from its caller.
 */
package com.branolin.me.module.mallact.callback;

public interface JudgeCallback {
    void judgeData(String data);
}
