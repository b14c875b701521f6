/*
 * Callback that passes one RessInfoDatas object to the ressInfo method.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.RessInfoDatas;

public interface RessInfoCallback {
    void ressInfo(RessInfoDatas data);
}
