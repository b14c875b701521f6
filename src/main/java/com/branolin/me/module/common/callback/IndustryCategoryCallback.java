/*
 * Callback interface that passes a loaded IndustryCategory list back to the screen that asked for
 * it.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.IndustryCategory;

import java.util.List;

public interface IndustryCategoryCallback {

    void onIndustryCategoryLoaded(List<IndustryCategory> industryCategoryList);
}
