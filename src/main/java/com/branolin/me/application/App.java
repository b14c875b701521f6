/*
 * Application class holding process-wide state. In onCreate it stores itself as a static instance
 * and starts the speech, push, share and map SDKs. It caches the logged-in user, read lazily from
 * preferences as JSON and written back with the push alias kept in step; a null login clears
 * storage and opens the login screen. The update and initialized flags live only in memory for the
 * life of the process.
 */
package com.branolin.me.application;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.LoginInfo;
import com.branolin.me.module.user.LoginActivity;
import com.branolin.me.util.SPUtil;
import com.branolin.net.common.JsonUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public   class   App extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getInstance must not be called before the application is
     * created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public int versionCode;

    public String channel;

    public int appMode;

    /**
     * Static, so one cache is shared however it is reached; null means either not loaded yet or no
     * login stored.
     */
    private static LoginInfo loginInfo;

    private String token;

    private boolean splashShown = false;

    private boolean hasUpdate = false;

    private boolean initialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initSdks(); //初始化第三方SDKs
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    private void initSdks() {
        //初始化语音SDK
        SpeechUtility.createUtility(getApplicationContext(), SpeechConstant.APPID + "=" + AppConfig.iflytekAppId());
        JPushInterface.setDebugMode(true); //设置开启日志，发布时请关闭日志
        JPushInterface.init(this);
        UMShareAPI.get(this);
        PlatformConfig.setWeixin(AppConfig.wxShareId(), AppConfig.wxShareSecret());
        PlatformConfig.setQQZone(AppConfig.qqShareId(), AppConfig.qqShareKey());
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * 获取登录信息并做必要的页面跳转.
     * @return 当前登录信息，不为空时,页面留在当前页面，为空时，页面跳转到登录页面.
     */
    public LoginInfo getLoginInfoOrRedirect() {
        // An empty stored string stands for no login, so the JSON is not parsed and the cache
        // stays null.
        if (loginInfo == null) {
            String json = SPUtil.getString(false,AppConfig.spUserLoginInfoKey(), "");
            loginInfo = "".equals(json) ? null : JsonUtils.parseObject(json, LoginInfo.class);
        }
        if(loginInfo == null) {
            // Started from the application context, which has no activity task, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            Intent throwIn = new Intent( this, LoginActivity.class);
            throwIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(throwIn);
        }
        return loginInfo;
    }

    /**
     * Same lazy load as getLoginInfoOrRedirect but never navigates; returns null when no login is
     * stored.
     */
    public LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            String json = SPUtil.getString(false, AppConfig.spUserLoginInfoKey(), "");
            loginInfo = "".equals(json) ? null : JsonUtils.parseObject(json, LoginInfo.class);
        }
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        // Although written through this, the field is static, so the shared cache changes.
        this.loginInfo = loginInfo;
        // Logout path: unbind the push alias, delete the stored JSON, then open the login screen.
        if (this.loginInfo == null) {
            JPushInterface.deleteAlias(getApplicationContext(), 1000);
            SPUtil.remove(false, AppConfig.spUserLoginInfoKey());
            //登陆信息为空时，跳转至登录页面
            Intent throwIn = new Intent(this, LoginActivity.class);
            throwIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(throwIn);
        } else {
            // The old alias is removed before the new one is set to the user's id;
            // getLoginInfoOrRedirect here returns the non-null value just assigned, so it does not
            // redirect.
            JPushInterface.deleteAlias(getApplicationContext(), 1000);
            JPushInterface.setAlias(getApplicationContext(), 1000, String.valueOf(getLoginInfoOrRedirect().getId()));
            // Persisted so getLoginInfo can restore the login after the process restarts.
            SPUtil.put(false, AppConfig.spUserLoginInfoKey(), JsonUtils.toJson(loginInfo));
        }
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
