/*
 * Receives the column data that MallHomePresenter loads for the user.
 */
package com.branolin.me.module.index.view;

import com.branolin.me.model.mall.ColumnDatas;

public interface MallHomeView {
    void mallhomeData(ColumnDatas datas);


}
