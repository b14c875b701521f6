/*
 * Merchant certification record: review status, business details such as industry, legal person,
 * contact phone, email and licence number, and a nested QualificationBean of photo paths.
 * QualificationBean's *All getters turn stored paths into full addresses by prefixing
 * ApiUrl.baseUrl(). They return null for null or empty paths, so a missing photo can be detected
 * with a single null check.
 */
package com.branolin.me.model.entity;

import android.text.TextUtils;
import com.branolin.me.config.ApiUrl;

import java.io.Serializable;

/**
 * 商家认证信息: status 2 为认证失败(remark 为原因); mchDealType 1 实体, 其它为虚拟
 */
public class MerchantAuthInfo implements Serializable {

    /**
     * Primitive, so an unset status reads as 0, which is distinct from the failure value 2.
     */
    private int status;
    /**
     * Boxed, unlike status, so a missing deal type stays null instead of becoming 0; unboxing it
     * while null throws NullPointerException.
     */
    private Integer mchDealType;
    private String industrId;
    private String industrName;
    private String legalPerson;
    private String customerPhone;
    private String email;
    private String licenseNo;
    private String remark;
    /**
     * Null until set; the *All getters live on this nested object, so it must be non-null before
     * they can be reached.
     */
    private QualificationBean qualification;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getMchDealType() {
        return mchDealType;
    }

    public void setMchDealType(Integer mchDealType) {
        this.mchDealType = mchDealType;
    }

    public String getIndustrId() {
        return industrId;
    }

    public void setIndustrId(String industrId) {
        this.industrId = industrId;
    }

    public String getIndustrName() {
        return industrName;
    }

    public void setIndustrName(String industrName) {
        this.industrName = industrName;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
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
     * Static nested, so it can be created without an enclosing MerchantAuthInfo, for example
     * during deserialization.
     */
    public static class QualificationBean implements Serializable {

        private String licensePhoto;
        private String facadePhoto;
        private String innerPhoto;
        /**
         * weixin has no *All getter, so it is only ever returned as stored, without the base-URL
         * prefix.
         */
        private String weixin;

        public String getLicensePhoto() {
            return licensePhoto;
        }

        public void setLicensePhoto(String licensePhoto) {
            this.licensePhoto = licensePhoto;
        }

        public String getFacadePhoto() {
            return facadePhoto;
        }

        public void setFacadePhoto(String facadePhoto) {
            this.facadePhoto = facadePhoto;
        }

        public String getInnerPhoto() {
            return innerPhoto;
        }

        public void setInnerPhoto(String innerPhoto) {
            this.innerPhoto = innerPhoto;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        /**
         * licensePhoto with ApiUrl.baseUrl() prepended, or null when unset.
         */
        public String getLicensePhotoAll() {
            // An empty licensePhoto counts as unset, because TextUtils.isEmpty is true for both
            // null and length 0. concat adds no separator, so any slash between the two parts must
            // already be in one of them.
            return TextUtils.isEmpty(licensePhoto) ? null : ApiUrl.baseUrl().concat(licensePhoto);
        }

        /**
         * facadePhoto with ApiUrl.baseUrl() prepended, or null when unset.
         */
        public String getFacadePhotoAll() {
            // Same rule as getLicensePhotoAll: a null or empty facadePhoto gives null, not a bare
            // base URL.
            return TextUtils.isEmpty(facadePhoto) ? null : ApiUrl.baseUrl().concat(facadePhoto);
        }

        /**
         * innerPhoto with ApiUrl.baseUrl() prepended, or null when unset.
         */
        public String getInnerPhotoAll() {
            // Same rule again, applied to innerPhoto.
            return TextUtils.isEmpty(innerPhoto) ? null : ApiUrl.baseUrl().concat(innerPhoto);
        }
    }
}
