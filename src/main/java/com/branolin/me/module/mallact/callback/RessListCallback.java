/*
 * Callback that delivers a list of UserRessDatas entries through ressData.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.UserRessDatas;

import java.util.List;

public interface RessListCallback {
    void ressData(List<UserRessDatas> data);
}
