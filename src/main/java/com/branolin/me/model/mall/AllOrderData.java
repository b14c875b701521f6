/*
 * Describes one mall order and the products bought in it: order id, prices, payment, remarks,
 * address, status and user id, plus a nested Products type for each line item. All state sits in
 * public fields, and every getter and setter simply reads or writes the field of the same name, so
 * either path can be used. No totals are computed here: OrderPrice, DeductionMoney and PayMoney
 * are stored separately, and nothing keeps them consistent with the product lines.
 */
package com.branolin.me.model.mall;

import java.io.Serializable;
import java.util.List;

/******************************
 * AllOrderData
 ***********************************/
public class AllOrderData implements Serializable {


    public String BusinessRemark;//商家备注
    public String CreateTime;
    public double DeductionMoney;//抵扣金额
    public String OrderId;//订单号
    public double OrderPrice;//订单金额
    /**
     * A raw int with no constants or checks here; it reads 0 when never set.
     */
    public int OrderStatus;
    public double PayMoney;
    /**
     * May be null when no product list was set; the getter returns it unchanged.
     */
    public List<Products> Products;
    public String Remark;//用户订单备注
    public String UserAddress;
    /**
     * An int here, whereas the entity beans use Long ids.
     */
    public int UserId;


    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserAddress() {
        return UserAddress;
    }

    public void setUserAddress(String userAddress) {
        UserAddress = userAddress;
    }

    public double getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        OrderPrice = orderPrice;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public List<Products> getProducts() {
        return Products;
    }

    public void setProducts(List<Products> products) {
        Products = products;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public double getDeductionMoney() {
        return DeductionMoney;
    }

    public void setDeductionMoney(double deductionMoney) {
        DeductionMoney = deductionMoney;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double payMoney) {
        PayMoney = payMoney;
    }

    public String getBusinessRemark() {
        return BusinessRemark;
    }

    public void setBusinessRemark(String businessRemark) {
        BusinessRemark = businessRemark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }


    /**
     * One line item: product and spec ids, names, images, description, unit price and count. The
     * similar line-item type inside AllOrderStaData.Data adds DiscountPrice, IsComment and
     * ProductStatus; the two are separate types, so moving data between them means copying field
     * by field.
     */
    public static class Products implements Serializable {

        public int BuyCount;
        public double BuyPrice;
        public int CompanyId; //公司id
        public String ProDescription;
        public int ProductId; //商品id
        public String ProductImage;
        public String ProductName;
        public int SpecificationsId; //规格id
        public String SpecificationsImage; //规格图片
        public String SpecificationsName;//规格名

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int productId) {
            ProductId = productId;
        }

        public int getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(int companyId) {
            CompanyId = companyId;
        }

        public int getSpecificationsId() {
            return SpecificationsId;
        }

        public void setSpecificationsId(int specificationsId) {
            SpecificationsId = specificationsId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getProductImage() {
            return ProductImage;
        }

        public void setProductImage(String productImage) {
            ProductImage = productImage;
        }

        public String getSpecificationsName() {
            return SpecificationsName;
        }

        public void setSpecificationsName(String specificationsName) {
            SpecificationsName = specificationsName;
        }

        public String getSpecificationsImage() {
            return SpecificationsImage;
        }

        public void setSpecificationsImage(String specificationsImage) {
            SpecificationsImage = specificationsImage;
        }

        /**
         * BuyPrice and BuyCount are kept apart and no line total is computed here, so a caller
         * multiplies them itself: 2 items at 9.5 give 19.0.
         */
        public double getBuyPrice() {
            return BuyPrice;
        }

        public void setBuyPrice(double buyPrice) {
            BuyPrice = buyPrice;
        }

        public int getBuyCount() {
            return BuyCount;
        }

        public void setBuyCount(int buyCount) {
            BuyCount = buyCount;
        }

        public String getProDescription() {
            return ProDescription;
        }

        public void setProDescription(String proDescription) {
            ProDescription = proDescription;
        }
    }
}
