/*
 * Holds a store detail response: TotalCount plus a Data object that pairs the merchant record with
 * the store's products. The merchant is typed as CompanyBean.DataBean, so it has the same shape as
 * a merchant-list entry. Each product is a ProductBean.DataBean subclass that adds nothing of its
 * own. Values are only set and read through the accessors.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺详情: 商家信息(与商家列表同一实体)及其商品
 */
public class StoreBean implements Serializable {

    private int TotalCount;
    private DataBean Data;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        private CompanyBean.DataBean MallCompany;
        /**
         * The getter returns this same list object, so changes made through it also change this
         * bean.
         */
        private List<ProductListBean> ProductList;

        public CompanyBean.DataBean getMallCompany() {
            return MallCompany;
        }

        public void setMallCompany(CompanyBean.DataBean MallCompany) {
            this.MallCompany = MallCompany;
        }

        public List<ProductListBean> getProductList() {
            return ProductList;
        }

        public void setProductList(List<ProductListBean> ProductList) {
            this.ProductList = ProductList;
        }

        /** A product of the store: the same record as the product list's. */
        public static class ProductListBean extends ProductBean.DataBean {
        }
    }
}
