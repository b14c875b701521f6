/*
 * Receives the share info that LoanCardSharePresenter loads on success.
 */
package com.branolin.me.module.advert.view;

import com.branolin.me.model.entity.LoanCardShareInfo;

public interface LoanCardShareView {

    void onLoanCardShareSuccess(LoanCardShareInfo loanCardShareInfo);

}
