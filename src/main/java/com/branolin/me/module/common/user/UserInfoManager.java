/*
 * Holds the current user's details in memory and mirrors them as JSON in shared preferences so
 * they survive a restart. refresh loads fresh data for the logged-in id and updates both copies.
 * getUserInfo serves the memory copy and, when it is empty, rebuilds it from the stored JSON. The
 * user object is a static field, so every caller sees the same instance.
 */
package com.branolin.me.module.common.user;

import com.branolin.me.application.App;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.LoginInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.user.presenter.UserInfoPresenter;
import com.branolin.me.util.SPUtil;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.JsonUtils;

/**
 * 当前用户对象维护器
 * 用于获取用户详情信息
 */

public class UserInfoManager {
    /**
     * 全局单例
     */
    private static UserInfoManager instance = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private UserInfoManager() {
    }

    /**
     * 获得实例
     */
    public static UserInfoManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    private UserInfoPresenter loader;

    private static UserInfo userInfo;//用户信息

    public void refresh(LoadView loadView, final UserInfoCallback callback) {
        // Each call replaces the presenter held in loader.
        loader = new UserInfoPresenter(null, loadView, new com.branolin.me.module.user.callback.UserInfoCallback() {
            @Override
            public void onUserInfoSuccess(UserInfo info) {
                // The memory copy is replaced even by null, so a null result clears it.
                userInfo = info;
                if (info != null) {
                    SPUtil.put(false, AppConfig.spUserDetailInfoKey(), JsonUtils.toJson(info));
                    if (callback != null) {
                        callback.onUserInfoLoaded(info);
                    }
                } else {
                    // On a null result the stored JSON is blanked and the app's login info is
                    // cleared, and the caller's callback is not invoked.
                    SPUtil.put(false, AppConfig.spUserDetailInfoKey(), "");
                    App.getInstance().setLoginInfo((LoginInfo)null);
                }
            }
        });
        // The user id comes from the app's login info.
        loader.loadUserInfo(App.getInstance().getLoginInfoOrRedirect().getId());
    }

    public UserInfo getUserInfo() {
        if (userInfo==null){
            String userDetailInfo = SPUtil.getString(false, AppConfig.spUserDetailInfoKey(), "");
            // An empty stored string gives null, and so does a missing key through the empty
            // default, so callers must handle a null return.
            userInfo= ("".equals(userDetailInfo)?null:JsonUtils.parseObject(userDetailInfo, UserInfo.class));
        }
        return userInfo;
    }

    public void setHaveHandPwd(boolean haveHandPwd) {
        // Changes only the in-memory object; the JSON in preferences is not updated, and a null
        // userInfo throws NullPointerException.
        userInfo.setHaveHandPwd(haveHandPwd);
    }

    public void setHavePayPwd(boolean havePayPwd) {
        userInfo.setHavePayPwd(havePayPwd);
    }

    public interface UserInfoCallback {
        void onUserInfoLoaded(UserInfo info);
    }
}
