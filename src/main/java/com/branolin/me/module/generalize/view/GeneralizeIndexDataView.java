/*
 * Callback through which GeneralizeIndexDataPresenter delivers a successful overview response.
 */
package com.branolin.me.module.generalize.view;

import com.branolin.me.model.entity.GeneralizeIndexData;

public interface GeneralizeIndexDataView {
    void resultGeralizeIndexData(GeneralizeIndexData generalizeIndexData);
}
