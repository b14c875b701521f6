/*
 * Receives the parsed account amount from GeneralizeMoneyIndexPresenter, on success only.
 */
package com.branolin.me.module.generalize.view;

import com.branolin.me.model.entity.GeneralizeMoneyIndexData;

public interface GeneralizeMoneyIndexView {
    void resultGeneralizeMoneyIndexData(GeneralizeMoneyIndexData generalizeMoneyIndexData);
}
