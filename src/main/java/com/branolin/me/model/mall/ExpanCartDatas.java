/*
 * Models one seller group of the cart: the seller's id and name and the list of ShopProduct lines
 * from that seller. Each line pairs a product with a chosen specification, that specification's
 * unit price and a quantity. Each line also keeps a tick flag on the object. Nothing here computes
 * totals or checks the lines, so any sums and limits are worked out by code that reads these
 * values.
 */
package com.branolin.me.model.mall;

import java.util.List;

/**
 * 购物车（按商家分组）
 */
public class ExpanCartDatas {

    private int CompanyId;
    private String CompanyName;
    /**
     * Null until set. The getter returns this same list, so ticking or removing lines through it
     * changes this group directly.
     */
    private List<ShopProduct> ShopProduct;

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

    public List<ShopProduct> getShopProduct() {
        return ShopProduct;
    }

    public void setShopProduct(List<ShopProduct> shopProduct) {
        ShopProduct = shopProduct;
    }

    /**
     * Static nested, so a line can be built alone as new ExpanCartDatas.ShopProduct() without a
     * group.
     */
    public static class ShopProduct {

        private int ProductId;
        private String ProductName;
        private String ProductDescription;
        private String ProductImage;
        /**
         * Together with ProductId, it says which variant this line holds. The class does nothing
         * to keep that pair unique within the list.
         */
        private int SpecificationsId;
        private String SpecificationsName;
        /**
         * A double, so multiplying it by Count can give values such as 0.1 * 3 =
         * 0.30000000000000004; round before display.
         */
        private double SpePrice;
        /**
         * An int with no bounds check, so setCount accepts zero or negative values as given.
         */
        private int Count;
        private boolean Choosed; //本地勾选状态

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

        public int getSpecificationsId() {
            return SpecificationsId;
        }

        public void setSpecificationsId(int specificationsId) {
            SpecificationsId = specificationsId;
        }

        public String getSpecificationsName() {
            return SpecificationsName;
        }

        public void setSpecificationsName(String specificationsName) {
            SpecificationsName = specificationsName;
        }

        public double getSpePrice() {
            return SpePrice;
        }

        public void setSpePrice(double spePrice) {
            SpePrice = spePrice;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public boolean getChoosed() {
            return Choosed;
        }

        public void setChoosed(boolean choosed) {
            Choosed = choosed;
        }
    }
}
