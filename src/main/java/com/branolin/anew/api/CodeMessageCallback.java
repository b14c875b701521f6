/*
 * Callback interface receiving an integer code together with a message string.
 */
package com.branolin.anew.api;

public interface CodeMessageCallback {
    void onCodeMessage(int code,String msg);
}
