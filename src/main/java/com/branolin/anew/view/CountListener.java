/*
 * Declares two int callbacks, one reporting a changed count and one setting it.
 */
package com.branolin.anew.view;

public interface CountListener {
    public void onCountChanged(int value);
    public void setCount(int value);
}
