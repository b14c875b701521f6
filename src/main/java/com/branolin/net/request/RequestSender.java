/*
 * One send operation, with execute and enqueue as plain aliases.
 */
package com.branolin.net.request;

public interface RequestSender {
    void send(ApiCallback callback);

    default void execute(ApiCallback callback) { send(callback); }

    default void enqueue(ApiCallback callback) { send(callback); }
}
