/*
 * Single-method callback receiving the UserLevelInfo delivered by a successful level lookup.
 */
package com.branolin.me.module.user.callback;

import com.branolin.me.model.entity.UserLevelInfo;

public interface UserLevelCallback {
    void onGetUserLevelSuccess(UserLevelInfo userLevelInfo);
}
