/*
 * Identity verification record: review status, full name, card number, area names, address, a
 * remark, and a nested QualificationBean of three card image paths. The card*All getters prefix
 * ApiUrl.baseUrl() to non-empty paths and return null otherwise, so a missing image reads as null
 * instead of a bare base address.
 */
package com.branolin.me.model.entity;

import android.text.TextUtils;
import com.branolin.me.config.ApiUrl;

import java.io.Serializable;

/**
 * 实名认证信息: status 2 为认证失败(remark 为原因); 证件照片在 qualification 中
 */
public class RealNameAuthInfo implements Serializable {

    /**
     * Primitive, so an unset status is 0, which is distinct from the failure value 2.
     */
    private int status;
    private String fullName;
    /**
     * cardNo is kept as text, so any letters or leading zeros survive.
     */
    private String cardNo;
    private String areaNames;
    private String address;
    private String remark;
    private QualificationBean qualification;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAreaNames() {
        return areaNames;
    }

    public void setAreaNames(String areaNames) {
        this.areaNames = areaNames;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public QualificationBean getQualification() {
        return qualification;
    }

    public void setQualification(QualificationBean qualification) {
        this.qualification = qualification;
    }

    /**
     * Static nested, so it can be created without an enclosing RealNameAuthInfo.
     */
    public static class QualificationBean implements Serializable {

        private String card1;
        private String card2;
        private String card3;

        public String getCard1() {
            return card1;
        }

        public void setCard1(String card1) {
            this.card1 = card1;
        }

        public String getCard2() {
            return card2;
        }

        public void setCard2(String card2) {
            this.card2 = card2;
        }

        public String getCard3() {
            return card3;
        }

        public void setCard3(String card3) {
            this.card3 = card3;
        }

        /**
         * card1 with ApiUrl.baseUrl() prepended, or null when unset.
         */
        public String getCard1All() {
            // An empty card1 counts as unset, because TextUtils.isEmpty covers both null and
            // length 0. concat adds no separator, so any slash must already be in baseUrl() or in
            // the path.
            return TextUtils.isEmpty(card1) ? null : ApiUrl.baseUrl().concat(card1);
        }

        /**
         * card2 with ApiUrl.baseUrl() prepended, or null when unset.
         */
        public String getCard2All() {
            // Same rule as getCard1All, applied to card2.
            return TextUtils.isEmpty(card2) ? null : ApiUrl.baseUrl().concat(card2);
        }

        /**
         * card3 with ApiUrl.baseUrl() prepended, or null when unset.
         */
        public String getCard3All() {
            // Same rule as getCard1All, applied to card3.
            return TextUtils.isEmpty(card3) ? null : ApiUrl.baseUrl().concat(card3);
        }
    }
}
