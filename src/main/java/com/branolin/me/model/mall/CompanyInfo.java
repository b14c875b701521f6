/*
 * Pairs a seller's id and name, fixed at construction, with a tick flag that is the only value
 * able to change later, through its setter.
 */
package com.branolin.me.model.mall;

/**
 * 购物车中的商家分组
 */
public class CompanyInfo {

    private int CompanyId;
    private String CompanyName;
    /**
     * Starts false, so a new group is unticked.
     */
    private boolean Choosed; //本地勾选状态

    public CompanyInfo(int companyId, String companyName) {
        CompanyId = companyId;
        CompanyName = companyName;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public boolean getChoosed() {
        return Choosed;
    }

    public void setChoosed(boolean choosed) {
        Choosed = choosed;
    }
}
