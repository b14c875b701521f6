/*
 * Receives the order list that AllOrderPresenter loads for one page.
 */
package com.branolin.me.module.index.view;

import com.branolin.me.model.mall.AllOrderData;

import java.util.List;

public interface AllOrderView {

    void showAllOrders(List<AllOrderData> allOrderData);

}
