/*
 * Fetches share information for a card page and passes it to a LoanCardShareView.
 * loadLoanCardShare shows the loading indicator first, sends the user id, share type and card type
 * as the userId, type and targetId parameters, and parses a single LoanCardShareInfo object. Both
 * success and error dismiss the loading indicator through the LoadView callback, but only success
 * reaches the view.
 */
package com.branolin.me.module.advert.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.LoanCardShareInfo;
import com.branolin.me.module.advert.view.LoanCardShareView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 分享各种大卡页面
 */

public class LoanCardSharePresenter extends BaseRequest<LoanCardShareView> {

    public LoanCardSharePresenter(Object tag, LoadView loadView, LoanCardShareView loanCardShareView) {
        super(tag, loadView, loanCardShareView);
    }


    public void loadLoanCardShare(Long userid, int sharetype, Long cardtype) {

        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("userId", userid);
        params.put("type", sharetype);
        // The card type goes out under the key targetId, not under a card-type name.
        params.put("targetId", cardtype);

        buildRequest()
                .url(ApiUrl.loancardShare())
                .params(params)
                .responseType(ResponseObject.class, LoanCardShareInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<LoanCardShareInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<LoanCardShareInfo> object) {
                        // Loading is dismissed before the view gets the data, so the view's
                        // handler runs with the indicator already gone.
                        callback.dismissLoading(null);
                        data.onLoanCardShareSuccess(object.getData());
                    }

                    @Override
                    public void onError(String error, Integer code) {
                        // The error text is passed to dismissLoading rather than showMessage, and
                        // the view is not notified.
                        callback.dismissLoading(error);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }

}
