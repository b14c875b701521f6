/*
 * Single-method callback receiving the LoginInfo produced by a successful login.
 */
package com.branolin.me.module.user.callback;

import com.branolin.me.model.entity.LoginInfo;

public interface LoginCallback {
    void onLoginSuccess(LoginInfo loginInfo);
}
