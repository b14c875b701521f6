/*
 * Single-method callback invoked with no data when feedback submission succeeds.
 */
package com.branolin.me.module.user.callback;

public interface FeedBackCallback {
    void onFeedBackSuccess();
}
