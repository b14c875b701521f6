/*
 * Shared result callback for all three load methods of PromoterOpenInfoPresenter.
 */
package com.branolin.me.module.generalize.view;

import com.branolin.me.model.entity.PromoterOpenInfo;

public interface PromoterOpenInfoView {

    void resultPromoterOpenInfo(PromoterOpenInfo promoterOpenInfo);
}
