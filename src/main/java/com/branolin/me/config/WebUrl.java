/*
 * Supplies web page addresses through static native methods backed by app_lib, which the static
 * block loads on first use of the class. Each method takes no arguments and returns a String that
 * the native side produces on every call.
 */
package com.branolin.me.config;

/**
 * @ 类描述：定义web端加载的H5页面于断开绑定的URL请求地址
 */

public class WebUrl {

    /**
     * Resolved on first call like the others in this class; if the native side has no match, only
     * this method throws UnsatisfiedLinkError.
     */
    public native static String prizeslist();

    public native static String staticHTML();

    public native static String guocenter();

    public native static String easycost();

    public native static String qqGroupShareURL();

    public native static String relatezl();

    public native static String homehotel();


    //获取保险中心的保险列表，包含单位保险和其他保险
    public native static String surance();

    public native static String wapPay();

    public native static String help();

    public native static String malldeve();

    public native static String malldeveIP();

    public native static String qdsigned();

    public native static String supportBank();

    public native static String webmall();

    public native static String agreement();

    //代理人收益说明
    public native static String agentEarnings();

    public native static String creditCardHelp();

    public native static String debitCardHelp();

    public native static String merchantHelp();

    public native static String prodrtail();

    public native static String realNameHelp();

    public native static String shopHelp();

    static {
        // Returns without reloading if ApiUrl or AppConfig already loaded app_lib in this class
        // loader. If loading fails, the error aborts initialization of WebUrl.
        System.loadLibrary("app_lib");
    }

}
