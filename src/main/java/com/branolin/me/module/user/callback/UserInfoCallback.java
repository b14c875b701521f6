/*
 * Single-method callback receiving the UserInfo delivered by a successful user request.
 */
package com.branolin.me.module.user.callback;

import com.branolin.me.model.entity.UserInfo;

public interface UserInfoCallback {
    void onUserInfoSuccess(UserInfo userInfo);
}
