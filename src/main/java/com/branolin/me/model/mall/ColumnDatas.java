/*
 * Holds the data for the mall's front page in three lists: picture items, named columns each with
 * its own product list, and categories. Nested static classes give each list its element type.
 * category reuses CategoryBean.DataBean by extending it without adding members. Each list stays
 * null until its setter runs, so code that iterates them must check for null first.
 */
package com.branolin.me.model.mall;

import com.branolin.anew.bean.CategoryBean;
import java.util.List;

/**
 * 商城首页：轮播、栏目、分类
 */
public class ColumnDatas {

    /**
     * Each field's name matches its element type's name. In expressions the name means the field,
     * while in type positions such as List<Information> it means the nested class.
     */
    private List<Information> Information;
    private List<ColumnInfo> ColumnInfo;
    /**
     * The element type is the lower-case nested class category, so a plain CategoryBean.DataBean
     * cannot be put into this list. Every category can still be used where a DataBean is expected.
     */
    private List<category> Category;

    public List<Information> getInformation() {
        return Information;
    }

    public void setInformation(List<Information> information) {
        Information = information;
    }

    public List<ColumnInfo> getColumnInfo() {
        return ColumnInfo;
    }

    public void setColumnInfo(List<ColumnInfo> columnInfo) {
        ColumnInfo = columnInfo;
    }

    public List<category> getCategory() {
        return Category;
    }

    public void setCategory(List<category> category) {
        Category = category;
    }

    public static class Information {

        private String PicName;
        private String PicUrl;

        public String getPicName() {
            return PicName;
        }

        public void setPicName(String picName) {
            PicName = picName;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }
    }

    public static class ColumnInfo {

        private String ColumnName;
        private List<ProductInfo> ProductInfo;

        public String getColumnName() {
            return ColumnName;
        }

        public void setColumnName(String columnName) {
            ColumnName = columnName;
        }

        public List<ProductInfo> getProductInfo() {
            return ProductInfo;
        }

        public void setProductInfo(List<ProductInfo> productInfo) {
            ProductInfo = productInfo;
        }

        /**
         * Nested two levels deep, so outside code names it ColumnDatas.ColumnInfo.ProductInfo.
         * ShopListData extends it.
         */
        public static class ProductInfo {

            private int ProductId;
            private String ProductName;
            private String ProductImage;
            private double ProductPrice;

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
        }
    }

    /**
     * 与 CategoryBean.DataBean 同一分类数据
     */
    public static class category extends CategoryBean.DataBean {
    }
}
