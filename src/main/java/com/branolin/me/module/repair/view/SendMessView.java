package com.branolin.me.module.repair.view;

public interface SendMessView {
    /**
     * Implemented by a view to receive a MessInfo result.
     */
    void sendMess(MessInfo list);
}
