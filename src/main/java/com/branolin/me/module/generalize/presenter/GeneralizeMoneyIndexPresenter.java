/*
 * Loads an account amount for one user and a fixed activity code through the shared gateway URL,
 * and delivers the parsed object to GeneralizeMoneyIndexView. Here the operation is chosen by the
 * method and version parameters, not by the URL. A loading indicator is shown before the request
 * and is dismissed on success (with null) and on error (with the message).
 */
package com.branolin.me.module.generalize.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.GeneralizeMoneyIndexData;
import com.branolin.me.module.generalize.view.GeneralizeMoneyIndexView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class GeneralizeMoneyIndexPresenter extends BaseRequest<GeneralizeMoneyIndexView> {

    public GeneralizeMoneyIndexPresenter(Object tag, LoadView callback, GeneralizeMoneyIndexView data) {
        super(tag, callback, data);
    }

    public void loadMoneyIndexData(Long userId){
        // Paired with the dismissLoading calls in onSuccess and onError; onTokenInvalid does not
        // dismiss it here.
        callback.showLoading(null);
        ApiParams params=new ApiParams();
        params.put("method","activity.account.amt");
        params.put("version","1.0.2");
        params.put("userId",userId);
        params.put("actCode", ACTIVITY_CODE);
        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .parseType(ResponseObject.class, GeneralizeMoneyIndexData.class)
                .build()
                .execute(new BaseCallback<ResponseObject<GeneralizeMoneyIndexData>>() {
                    @Override
                    public void onSuccess(ResponseObject<GeneralizeMoneyIndexData> responseObject) {
                        // The indicator is dismissed before the data is delivered. On error, the
                        // message goes through dismissLoading rather than showMessage.
                        callback.dismissLoading(null);
                        data.resultGeneralizeMoneyIndexData(responseObject.getData());
                    }

                    @Override
                    public void onError(String s, Integer integer) {
                        callback.dismissLoading(s);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });



    }

    /**
     * Public, and sent as the actCode parameter with each money index request.
     */
    public static final String ACTIVITY_CODE = "ACTIVITY_1001";

}
