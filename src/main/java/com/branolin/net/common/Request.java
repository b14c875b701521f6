/*
 * A built request runs with execute, and enqueue and callback are default aliases for it.
 */
package com.branolin.net.common;

import com.branolin.net.callback.BaseCallback;

/**
 * http请求接口
 */
public interface Request {
    void execute(final BaseCallback callback);

    default void enqueue(final BaseCallback callback){ execute(callback); }

    default void callback(final BaseCallback callback){ execute(callback); }

}
