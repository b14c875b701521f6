/*
 * Callback that passes one SelectTypeData object through selectType to implementers.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.SelectTypeData;

public interface SelectTypeCallback {
    void selectType(SelectTypeData data);
}
