/*
 * Holds three numeric limits as nested interfaces, plus native accessors that app_lib supplies for
 * preference keys, broadcast action names and service identifiers. The library load sits at the
 * end of the class, but it still runs during class initialization, before any native method here
 * can be called.
 */
package com.branolin.me.config;

/**
 * @ 类描述：定义app配置相关基本常量
 */
public class AppConfig {
    /**
     * Interface fields are implicitly public static final compile-time constants that get inlined
     * into callers, so changing a value needs the callers recompiled.
     */
    public interface Limits {
        int LIMIT = 1000;
    }


    public interface Retries {
        int COUNT = 15;
    }


    public interface Timeouts {
        long VALUE = 1;
    }

    /**
     * Preference keys come from native code, so any code that reads stored values depends on
     * app_lib returning the same string on every run.
     */
    public native static String spIsFirstLauncherKey();

    public native static String spAreaVersionNoKey();

    public native static String spIndustryVersionNoKey();


    public native static String spUserLoginInfoKey();

    public native static String spUserDetailInfoKey();

    public native static String receiverBankCardListRefreshAction();

    public native static String receiverChannelBuyListRefreshAction();

    public native static String spVisibleWalletMoney();

    public native static String spVisibleAuthRedBagKey();

    public native static String spIsOnFingerPrintLoginKey();

    public native static String spIsOnFingerPrintPayKey();

    public native static String spArriveMoneyVoiceSwitchKey();

    public native static String wxShareId();

    public native static String wxShareSecret();

    public native static String qqShareId();

    public native static String qqShareKey();

    public native static String wechatSecretKey();

    public native static String alipaySecretKey();

    public native static String unionquickSecretKey();


    public native static String iflytekAppId();


    static {
        // Loading app_lib again after ApiUrl or WebUrl has loaded it in the same class loader is a
        // no-op. A failure here aborts initialization of AppConfig.
        System.loadLibrary("app_lib");
    }
}
