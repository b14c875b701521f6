/*
 * Callbacks for a download's start, percentage progress and successful finish.
 */
package com.branolin.update;

public interface UpdateListener {

    void onStart();

    void onProgress(int progress);

    void onFinish();

}
