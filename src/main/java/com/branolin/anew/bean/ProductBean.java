/*
 * Holds a list of products alongside a separate TotalCount; each entry has an int id and sale
 * count, and a string name, image and price.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表
 */
public class ProductBean implements Serializable {

    /**
     * Not derived from Data, so it can differ from getData().size().
     */
    private int TotalCount;
    private List<DataBean> Data;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        /**
         * Field names differ from GetHomeBean's ProductListBean (ProductImage against ImgPath,
         * ProductPrice against Price), so the two types are not interchangeable.
         */
        private int ProductId;
        private String ProductName;
        private String ProductImage;
        /**
         * Price is text; compared as strings "10" sorts before "9.9", so parse it before sorting.
         */
        private String ProductPrice;
        private int SaleCount;

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductImage() {
            return ProductImage;
        }

        public void setProductImage(String ProductImage) {
            this.ProductImage = ProductImage;
        }

        public String getProductPrice() {
            return ProductPrice;
        }

        public void setProductPrice(String ProductPrice) {
            this.ProductPrice = ProductPrice;
        }

        public int getSaleCount() {
            return SaleCount;
        }

        public void setSaleCount(int SaleCount) {
            this.SaleCount = SaleCount;
        }
    }
}
