/*
 * Callback whose columns method receives a list of ColumnsDatas entries.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.pairmodel.ColumnsDatas;

import java.util.List;

public interface ColumnsCallback {
    void columns(List<ColumnsDatas> data);
}
