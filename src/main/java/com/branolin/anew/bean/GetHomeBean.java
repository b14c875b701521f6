/*
 * Wraps one DataBean holding three lists: classification items, recommended entries and products.
 * Field names start with capitals, so each setter parameter shadows its field and only the "this."
 * prefix makes the assignment reach the field; without it the parameter would be assigned to
 * itself. Every nested class implements Serializable, so the whole tree can go through Java
 * serialization.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页: 服务分类、推荐服务和商品
 */
public class GetHomeBean implements Serializable {

    /**
     * Null until setData is called; in that state getData().getItemList() throws
     * NullPointerException.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        /**
         * Each list stays null until its setter runs; an absent list is not turned into an empty
         * one.
         */
        private List<ItemListBean> ItemList;
        private List<RecommendListBean> RecommendList;
        private List<ProductListBean> ProductList;

        public List<ItemListBean> getItemList() {
            return ItemList;
        }

        public void setItemList(List<ItemListBean> ItemList) {
            this.ItemList = ItemList;
        }

        public List<RecommendListBean> getRecommendList() {
            return RecommendList;
        }

        public void setRecommendList(List<RecommendListBean> RecommendList) {
            this.RecommendList = RecommendList;
        }

        public List<ProductListBean> getProductList() {
            return ProductList;
        }

        public void setProductList(List<ProductListBean> ProductList) {
            this.ProductList = ProductList;
        }

        /**
         * ClassifyId, Name, MiniImagePath, Status and IsAllFunction recur in RecommendListBean,
         * but the two are separate types, so one cannot be passed where the other is expected.
         */
        public static class ItemListBean implements Serializable {

            private int ClassifyId;
            private String Name;
            private String MiniImagePath;
            /**
             * Status and IsAllFunction are ints, not booleans, and read 0 when never set.
             */
            private int Status;
            private int IsAllFunction;

            public int getClassifyId() {
                return ClassifyId;
            }

            public void setClassifyId(int ClassifyId) {
                this.ClassifyId = ClassifyId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getMiniImagePath() {
                return MiniImagePath;
            }

            public void setMiniImagePath(String MiniImagePath) {
                this.MiniImagePath = MiniImagePath;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getIsAllFunction() {
                return IsAllFunction;
            }

            public void setIsAllFunction(int IsAllFunction) {
                this.IsAllFunction = IsAllFunction;
            }
        }

        /**
         * Adds Remark and IsTitleBlue to the fields of ItemListBean; IsTitleBlue is also an int
         * that defaults to 0.
         */
        public static class RecommendListBean implements Serializable {

            private int ClassifyId;
            private String Name;
            private String Remark;
            private String MiniImagePath;
            private int Status;
            private int IsAllFunction;
            private int IsTitleBlue;

            public int getClassifyId() {
                return ClassifyId;
            }

            public void setClassifyId(int ClassifyId) {
                this.ClassifyId = ClassifyId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getMiniImagePath() {
                return MiniImagePath;
            }

            public void setMiniImagePath(String MiniImagePath) {
                this.MiniImagePath = MiniImagePath;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getIsAllFunction() {
                return IsAllFunction;
            }

            public void setIsAllFunction(int IsAllFunction) {
                this.IsAllFunction = IsAllFunction;
            }

            public int getIsTitleBlue() {
                return IsTitleBlue;
            }

            public void setIsTitleBlue(int IsTitleBlue) {
                this.IsTitleBlue = IsTitleBlue;
            }
        }

        /**
         * Its field names differ from ProductBean.DataBean (ImgPath against ProductImage, Price
         * against ProductPrice), so the two cannot be copied into each other by matching field
         * names.
         */
        public static class ProductListBean implements Serializable {

            private int ProductId;
            private String ProductName;
            private String ImgPath;
            /**
             * Price is text, so sorting or summing needs parsing first; compared as strings, "10"
             * sorts before "9.9".
             */
            private String Price;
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

            public String getImgPath() {
                return ImgPath;
            }

            public void setImgPath(String ImgPath) {
                this.ImgPath = ImgPath;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public int getSaleCount() {
                return SaleCount;
            }

            public void setSaleCount(int SaleCount) {
                this.SaleCount = SaleCount;
            }
        }
    }
}
