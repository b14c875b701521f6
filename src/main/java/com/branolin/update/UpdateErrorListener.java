/*
 * Adds error reporting to UpdateListener's start, progress and finish callbacks.
 */
package com.branolin.update;

public interface UpdateErrorListener extends UpdateListener {
    void onError(UpdateError error);
}
