/*
 * Callback interface that receives a single integer result value.
 */
package com.branolin.anew.api;

public interface ResultCallback {
    void  callback(int result);
}
