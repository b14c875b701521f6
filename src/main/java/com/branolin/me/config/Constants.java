/*
 * Groups integer and string constants into nested interfaces. Most use the positional names FIRST,
 * SECOND and so on, so each value's meaning comes only from its interface name and how callers
 * compare it. Every member is implicitly public static final and a compile-time constant, so
 * callers compile in copies of the values.
 */
package com.branolin.me.config;

/**
 * @ 类描述：定义常量K,V
 */

public interface Constants {

    public interface LoadStatus {

        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    /**
     * Values are 0 and 1 here, while YesNoFlag below uses the opposite order, with FIRST as 1 and
     * SECOND as 0.
     */
    public interface BooleanFlag {

        int FIRST = 0;
        int SECOND = 1;
    }

    public interface ErrorCode {
        int FIRST = 21;
        int SECOND = 22;
    }


    public interface Visibility {
        int FIRST = 0;
        int SECOND = 1;
    }

    /**
     * Consecutive values from 200 to 204, all inside the HTTP 2xx success range. A status such as
     * 404 matches none of them.
     */
    public interface HttpStatus {
        int FIRST = 200;
        int SECOND = 201;
        int THIRD = 202;
        int FOURTH = 203;
        int FIFTH = 204;

    }


    /**
     * Starts at -1, so an int left at its default of 0 equals SECOND, not an unset marker.
     */
    public interface ResultCode {
        int FIRST = -1;
        int SECOND = 0;
        int THIRD = 1;
        int FOURTH = 2;

    }

    public interface InfoCode {
        int FIRST = 100;

    }

    public interface  ClientType
    {
        //APP
        String APP = "APP";
        //WEB
        String WEB = "WEB";
        //NONE
        String NONE = "NONE";
    }

    /**
     * FIRST is 1 and SECOND is 0, the reverse of BooleanFlag, Visibility and ToggleState, so these
     * names cannot be swapped between interfaces.
     */
    public interface  YesNoFlag
    {
        int FIRST = 1;
        int SECOND = 0;
    }

    public interface ChannelType
    {
        int FIRST = 1;
        int SECOND = 2;
    }


    public interface LoanProductType
    {
        String CREDIT_CARD = "CREDIT_CARD";
        String CREDIT_LOAN = "CREDIT_LOAN";
    }

    /**
     * FIRST shares the value 200 with HttpStatus.FIRST. Both are plain ints, so the compiler
     * cannot catch one being compared with the other.
     */
    public interface CallbackResult
    {
        int FIRST = 200;

        int SECOND = -1;

        int THIRD = 500;
    }

    public interface UserType{

        int FIRST = 0;

        int SECOND = 1;

        int THIRD = 2;
    }


    public interface ToggleState {
        int FIRST = 0;
        int SECOND = 1;
    }

    public interface UserRole {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    public interface AccessLevel {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
        int FOURTH = 3;
    }

    public interface SwitchState {
        int FIRST = 0;
        int SECOND = 1;
    }

    public interface SortOrder {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
        int FOURTH = 3;
        int FIFTH = 4;
        int SIXTH = 5;
    }

    public interface AuthAction {
        String FIRST = "authReal";
        String SECOND = "authShop";
        String THIRD = "authMerc";
        String FOURTH = "bndCard";
        String FIFTH = "bndQuick";
    }

    public interface StepIndex {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
        int FOURTH = 4;
        int FIFTH = 5;
    }

    public interface DisplayMode {
        int FIRST = 1;
        int SECOND = 2;
    }

    public interface Direction {
        int FIRST = 1;
        int SECOND = 2;
    }

    public interface AnswerFlag {
        int FIRST = 0;
        int SECOND = 1;
    }

    public interface PhaseIndex {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
    }

    public interface OptionChoice {
        int FIRST = 1;
        int SECOND = 2;
    }

    /**
     * These are strings, not ints. A value built at runtime is a different object from the
     * literal, so compare with equals, because == can fail where equals succeeds.
     */
    public interface CategoryId {

        String FIRST = "0";
        String SECOND = "1";
        String THIRD = "2";
        String FOURTH = "3";
        String FIFTH = "4";
        String SIXTH = "5";
        String SEVENTH = "6";
    }


    public interface GradeLevel {
        String FIRST = "1";
        String SECOND = "2";
        String THIRD = "3";
        String FOURTH = "4";
    }


    public interface RankLevel {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
        int FOURTH = 3;
        int FIFTH = 4;
    }


    /**
     * Zero-based from 0 to 5, whereas StepIndex and PhaseIndex start at 1.
     */
    public interface TabIndex {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
        int FOURTH = 3;
        int FIFTH = 4;
        int SIXTH = 5;
    }




    /**
     * Starts at 3, so 0 to 2 match none of these.
     */
    public interface OrderStatus {
        int FIRST = 3;
        int SECOND = 4;
        int THIRD = 5;
        int FOURTH = 6;
    }


    /**
     * Seven distinct values from 10 to 70 in steps of 10. They must stay distinct wherever several
     * appear in one switch, since duplicate case labels do not compile.
     */
    public interface RequestCode {
        int FIRST = 10;
        int SECOND = 20;
        int THIRD = 30;
        int FOURTH = 40;
        int FIFTH = 50;
        int SIXTH = 60;
        int SEVENTH = 70;
    }


    public interface PayChannel {
        String PAY_ALIPAY_APP = "pay_alipay_app";//支付宝
        String PAY_WEIXIN_APP = "pay_weixin_app";//微信

    }


    /**
     * The zero padding is part of each value: "01".equals("1") is false, so values compared
     * against these must keep the two-digit form.
     */
    public interface OrderCategory {
        String FIRST = "01";
        String SECOND = "02";
        String THIRD = "03";
        String FOURTH = "04";
        String FIFTH = "05";
        String SIXTH = "06";
        String SEVENTH = "07";
    }


    /**
     * 分享类型
     */
    public interface ShareType {
        String SHARE_PROMOTION_FUND = "SHARE_PROMOTION_FUND";
        /**
         * 二维码推广
         */
        String SHARE_QR_CODE = "SHARE_QR_CODE";
        /**
         * 用户注册
         */
        String SHARE_REGISTER = "SHARE_REGISTER";
        String SHARE_CREDIT_CARD = "SHARE_CREDIT_CARD";
        String SHARE_CHANNEL_RATE = "SHARE_CHANNEL_RATE";
    }

    public interface MallRoleType {
        String MALL_FRANCHISER = "MALL_FRANCHISER";
        String MALL_CHANNEL_RATE = "MALL_CHANNEL_RATE";
        String MALL_PROMOTER = "MALL_PROMOTER";
        String MALL_PARTNER = "MALL_PARTNER";
        String MALL_PROMOTION_SPEND = "MALL_PROMOTION_SPEND";


    }
}
