/*
 * Callback taking one list item together with its position.
 */
package com.branolin.me.adapter.listener;

/**
 * 列表项点击回调
 */
public interface ItemCallback<T> {
    void bind(T item, int position);
}
