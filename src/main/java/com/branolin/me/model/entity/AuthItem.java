/*
 * Describes one verification item offered to a user: its name, its numeric type and status codes,
 * and four int image values. The class only stores these values; nothing here picks an image from
 * the status.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 用户邀请的认证项
 */
public class AuthItem implements Serializable {

    private String name;/*认证名称*/
    private Integer authType;/*认证类型 1:实名认证  2:用户银行卡认证  3:用户身份证认证   4:小店认证 5 商户申请;
    6:商户账号绑定认证;7:微信信息;8:通道;9:支付宝信息;10:银联信息;*/
    private Integer authStatus;/*认证状态  11:未申请  12代审核   13:审核通过 14:审核失败 */
    /**
     * The four image fields are named after the four states listed for authStatus: not applied,
     * pending review, passed and failed. Callers choose among them.
     */
    private int not_applied_imgage;
    private int pending_audit_image;
    private int audit_through_image;
    private int audit_failure_image;

    /**
     * Argument order differs from field order: type and status come first, then name, then the
     * four images in not-applied, pending, passed, failed order.
     */
    public AuthItem(Integer authType, Integer authStatus, String name, int not_applied_imgage, int pending_audit_image, int audit_through_image, int audit_failure_image) {
        this.authType = authType;
        this.authStatus = authStatus;
        this.name = name;
        this.not_applied_imgage = not_applied_imgage;
        this.pending_audit_image = pending_audit_image;
        this.audit_through_image = audit_through_image;
        this.audit_failure_image = audit_failure_image;
    }

    /**
     * Leaves name, authType and authStatus null and the four image ints at 0.
     */
    public AuthItem() {
    }

    public int getNot_applied_imgage() {
        return not_applied_imgage;
    }

    public void setNot_applied_imgage(int not_applied_imgage) {
        this.not_applied_imgage = not_applied_imgage;
    }

    public int getPending_audit_image() {
        return pending_audit_image;
    }

    public void setPending_audit_image(int pending_audit_image) {
        this.pending_audit_image = pending_audit_image;
    }

    public int getAudit_through_image() {
        return audit_through_image;
    }

    public void setAudit_through_image(int audit_through_image) {
        this.audit_through_image = audit_through_image;
    }

    public int getAudit_failure_image() {
        return audit_failure_image;
    }

    public void setAudit_failure_image(int audit_failure_image) {
        this.audit_failure_image = audit_failure_image;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public Integer getAuthType() {
        return authType;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
