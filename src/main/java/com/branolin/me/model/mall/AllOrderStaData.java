/*
 * Wraps a list of orders in a response envelope: Data holds the orders, while Message, StatusCode,
 * Success, TokenCode and TotalCount describe the reply. Each order is a nested Data object with
 * its own nested Products line items, which gives a three-level tree: envelope, then orders, then
 * products. Nothing here links the flags to the list, so Data can be null whatever Success says.
 * As in the other mall beans, fields are public and every accessor reads or writes the field of
 * the same name directly.
 */
package com.branolin.me.model.mall;

import java.io.Serializable;
import java.util.List;

/*****************************
 * AllOrderStaData
 *********************************/
public class AllOrderStaData implements Serializable {

    /**
     * The field and its element type are both named Data; Java keeps field and type names apart,
     * so List<Data> means the nested class while the bare name in an expression means this field.
     */
    public List<Data> Data;
    public String Message;
    public int StatusCode;
    public boolean Success;
    public String TokenCode;
    /**
     * Stored as received and independent of Data; nothing here keeps it equal to Data.size(), so
     * the count and the list length can differ.
     */
    public int TotalCount;

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> data) {
        Data = data;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    /**
     * Returns false when the field was never set, which is the default for a boolean field.
     */
    public boolean getSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTokenCode() {
        return TokenCode;
    }

    public void setTokenCode(String tokenCode) {
        TokenCode = tokenCode;
    }

    /**
     * One order in the list. It has every field of AllOrderData plus Distribution, an int with no
     * meaning defined here. The two classes are separate types, so an order of one cannot be
     * passed where the other is expected without copying.
     */
    public static class Data implements Serializable {

        public String BusinessRemark;//商家备注
        public String CreateTime;
        public double DeductionMoney;//抵扣金额
        public int Distribution;
        public String OrderId;//订单号
        public double OrderPrice;//订单金额
        public int OrderStatus;
        public double PayMoney;
        /**
         * Inside Data the simple name Products resolves to the nested Data.Products, the nearest
         * enclosing member type, not to AllOrderData.Products.
         */
        public List<Products> Products;
        public String Remark;//用户订单备注
        public String UserAddress;
        public int UserId;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public List<Products> getProducts() {
            return Products;
        }

        public void setProducts(List<Products> products) {
            Products = products;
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

        public int getDistribution() {
            return Distribution;
        }

        public void setDistribution(int distribution) {
            Distribution = distribution;
        }

        /**
         * One product line of an order, with every field of AllOrderData.Products plus
         * DiscountPrice, IsComment and ProductStatus.
         */
        public static class Products implements Serializable {

            public int BuyCount;
            public double BuyPrice;
            public int CompanyId; //公司id
            public double DiscountPrice;
            /**
             * IsComment and ProductStatus are private, unlike the other fields, so outside code
             * reaches them only through their getters and setters; both are raw ints with no
             * constants here and read 0 when never set.
             */
            private int IsComment; //是否评论
            public String ProDescription;
            public int ProductId; //商品id
            private int ProductStatus; //商品状态
            public String ProductImage;
            public String ProductName;
            public int SpecificationsId; //规格id
            public String SpecificationsImage; //规格图片
            public String SpecificationsName;//规格名

            public int getProductStatus() {
                return ProductStatus;
            }

            public void setProductStatus(int productStatus) {
                ProductStatus = productStatus;
            }

            /**
             * Stored beside BuyPrice with no relation enforced; nothing here chooses which of the
             * two prices is charged.
             */
            public double getDiscountPrice() {
                return DiscountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                DiscountPrice = discountPrice;
            }

            public int getIsComment() {
                return IsComment;
            }

            public void setIsComment(int isComment) {
                IsComment = isComment;
            }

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
}
