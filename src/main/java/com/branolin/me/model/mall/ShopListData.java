package com.branolin.me.model.mall;

/**
 * 商品列表
 */
public class ShopListData extends ColumnDatas.ColumnInfo.ProductInfo {
}
