/*
 * Describes a single product for its detail view: identity, text, image, price, sales figures,
 * delivery and member-pricing fields, the seller company, a favourite flag and a share link. Every
 * field is public and also has a getter and setter. The accessors only copy values, so reading or
 * writing a field directly has the same effect as going through them.
 */
package com.branolin.me.model.mall;

import java.io.Serializable;

/**
 * 商品详情
 */
public class ByProIdDatas implements Serializable {

    /**
     * Numeric fields default to 0 and string fields to null when no value is set, so for ints and
     * doubles a missing value cannot be told apart from a real zero.
     */
    public int ProductId;
    public String ProductName;
    public String ProductDescription;
    public String ProductImage;
    public double ProductPrice;
    public int SaleCount;
    public int SaleType;
    /**
     * The trailing note names only the value 1. The default 0 applies whenever nothing sets this
     * field.
     */
    public int IsExpress; //1 快递，需计算运费
    public int Upgrade;
    /**
     * A double, so arithmetic on it carries binary rounding. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so round before showing money.
     */
    public double UserDeduction; //会员折扣
    public String RoleName;
    public String Integration;
    public int CompanyId;
    public String CompanyName;
    /**
     * A primitive boolean, so it reads false until set. Its getter uses the get prefix rather than
     * is.
     */
    public boolean Collect; //是否已收藏
    public String NotifyUrl; //分享链接

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductDescription() {
        return ProductDescription;
    }

    public void setProductDescription(String productDescription) {
        ProductDescription = productDescription;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }

    public double getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(double productPrice) {
        ProductPrice = productPrice;
    }

    public int getSaleCount() {
        return SaleCount;
    }

    public void setSaleCount(int saleCount) {
        SaleCount = saleCount;
    }

    public int getSaleType() {
        return SaleType;
    }

    public void setSaleType(int saleType) {
        SaleType = saleType;
    }

    public int getIsExpress() {
        return IsExpress;
    }

    public void setIsExpress(int isExpress) {
        IsExpress = isExpress;
    }

    public int getUpgrade() {
        return Upgrade;
    }

    public void setUpgrade(int upgrade) {
        Upgrade = upgrade;
    }

    public double getUserDeduction() {
        return UserDeduction;
    }

    public void setUserDeduction(double userDeduction) {
        UserDeduction = userDeduction;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getIntegration() {
        return Integration;
    }

    public void setIntegration(String integration) {
        Integration = integration;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public boolean getCollect() {
        return Collect;
    }

    public void setCollect(boolean collect) {
        Collect = collect;
    }

    public String getNotifyUrl() {
        return NotifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        NotifyUrl = notifyUrl;
    }
}
