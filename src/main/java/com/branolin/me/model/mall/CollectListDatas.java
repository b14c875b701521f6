/*
 * Represents one favourites entry as an entry id paired with a nested Product holding the item's
 * details. The entry id and the product's own ProductId are separate fields. The nested product
 * also carries a tick flag and a count alongside its catalogue data.
 */
package com.branolin.me.model.mall;

/**
 * 收藏列表
 */
public class CollectListDatas {

    private int Id;
    /**
     * The field shares its name with the nested type. Inside this class, Product in a type
     * position means the nested class, while in an expression it means this field.
     */
    private Product Product;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public Product getProduct() {
        return Product;
    }

    public void setProduct(Product product) {
        Product = product;
    }

    /**
     * Static, so it can be created without an outer instance, for example new
     * CollectListDatas.Product().
     */
    public static class Product {

        private int ProductId;
        private String ProductName;
        private String ProductDescription;
        private String ProductImage;
        private double ProductPrice;
        private int ProductCount;
        private int SaleCount;
        /**
         * Primitive, so every product starts unticked until setChoosed(true) is called.
         */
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

        public double getProductPrice() {
            return ProductPrice;
        }

        public void setProductPrice(double productPrice) {
            ProductPrice = productPrice;
        }

        public int getProductCount() {
            return ProductCount;
        }

        public void setProductCount(int productCount) {
            ProductCount = productCount;
        }

        public int getSaleCount() {
            return SaleCount;
        }

        public void setSaleCount(int saleCount) {
            SaleCount = saleCount;
        }

        public boolean getChoosed() {
            return Choosed;
        }

        public void setChoosed(boolean choosed) {
            Choosed = choosed;
        }
    }
}
