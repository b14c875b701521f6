/*
 * Receives one payment result object from a payer.
 */
package com.branolin.pay;

public interface PayCallback<V> {

    void onResult(V v);
}
