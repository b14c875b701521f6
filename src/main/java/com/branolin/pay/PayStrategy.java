/*
 * Common contract for payers: set the order info and a callback, then call pay().
 */
package com.branolin.pay;

public interface PayStrategy<T> {

    void setInfo(T t);

    default void setPayInfo(T t) { setInfo(t); }

    void setCallback(PayCallback callback);

    void pay();

}
