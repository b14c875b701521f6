package com.branolin.me.module.repair.view;

public interface OrderView {
    /**
     * Implemented by a view to receive the order as a string.
     */
    void order(String order);
}
