/*
 * Groups the application data under one DataBean: personal details with three userCard photo
 * fields, bank card details with two photo fields, two boolean flags, and merchant details with
 * three photo fields. Every value except the two flags is a String, so the photo fields hold text,
 * not image bytes. Field names are lowercase here, unlike the capitalised names in several other
 * beans in this package.
 */
package com.branolin.anew.bean;

import java.io.Serializable;

/**
 * POS机申请资料
 */
public class PosBean implements Serializable {

    /**
     * Null until setData runs, so every read through getData() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Personal details come first: name, phone and address.
         */
        private String userName;
        private String userPhone;
        private String userAddress;
        /**
         * The three userCard fields are Strings, like every photo field in this class.
         */
        private String userCardFace;
        private String userCardBack;
        private String userCardHold;
        private String bankCardName;
        /**
         * Held as text, which keeps leading zeros and allows digit counts beyond the range of
         * long.
         */
        private String bankCardNo;
        private String bankCardFace;
        private String bankCardBack;
        /**
         * Both flags default to false when never set, so a missing value reads the same as an
         * explicit false.
         */
        private boolean applyPos;
        private boolean merchantAuth;
        /**
         * Merchant group: name, licence number and three photo fields.
         */
        private String merchantName;
        private String merchantLicenseNo;
        /**
         * The licence, facade and inner photo fields are independent; setting one leaves the
         * others null.
         */
        private String merchantLicensePhoto;
        private String merchantFacadePhoto;
        private String merchantInnerPhoto;

        /**
         * Every getter for a String field returns null when that field was never set.
         */
        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public String getUserCardFace() {
            return userCardFace;
        }

        public void setUserCardFace(String userCardFace) {
            this.userCardFace = userCardFace;
        }

        public String getUserCardBack() {
            return userCardBack;
        }

        public void setUserCardBack(String userCardBack) {
            this.userCardBack = userCardBack;
        }

        public String getUserCardHold() {
            return userCardHold;
        }

        public void setUserCardHold(String userCardHold) {
            this.userCardHold = userCardHold;
        }

        public String getBankCardName() {
            return bankCardName;
        }

        public void setBankCardName(String bankCardName) {
            this.bankCardName = bankCardName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getBankCardFace() {
            return bankCardFace;
        }

        public void setBankCardFace(String bankCardFace) {
            this.bankCardFace = bankCardFace;
        }

        public String getBankCardBack() {
            return bankCardBack;
        }

        public void setBankCardBack(String bankCardBack) {
            this.bankCardBack = bankCardBack;
        }

        /**
         * Boolean getters use "is" plus the field name, following the JavaBeans rule.
         */
        public boolean isApplyPos() {
            return applyPos;
        }

        public void setApplyPos(boolean applyPos) {
            this.applyPos = applyPos;
        }

        public boolean isMerchantAuth() {
            return merchantAuth;
        }

        public void setMerchantAuth(boolean merchantAuth) {
            this.merchantAuth = merchantAuth;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantLicenseNo() {
            return merchantLicenseNo;
        }

        public void setMerchantLicenseNo(String merchantLicenseNo) {
            this.merchantLicenseNo = merchantLicenseNo;
        }

        public String getMerchantLicensePhoto() {
            return merchantLicensePhoto;
        }

        public void setMerchantLicensePhoto(String merchantLicensePhoto) {
            this.merchantLicensePhoto = merchantLicensePhoto;
        }

        public String getMerchantFacadePhoto() {
            return merchantFacadePhoto;
        }

        public void setMerchantFacadePhoto(String merchantFacadePhoto) {
            this.merchantFacadePhoto = merchantFacadePhoto;
        }

        public String getMerchantInnerPhoto() {
            return merchantInnerPhoto;
        }

        public void setMerchantInnerPhoto(String merchantInnerPhoto) {
            this.merchantInnerPhoto = merchantInnerPhoto;
        }
    }
}
