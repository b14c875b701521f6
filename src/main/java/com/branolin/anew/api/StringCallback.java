/*
 * Callback interface delivering one string result through a single method.
 */
package com.branolin.anew.api;

public interface StringCallback {
    
    void onResult(String result);
    
}
