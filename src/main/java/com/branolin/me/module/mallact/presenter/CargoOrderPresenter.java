/*
 * Fetches cargo order data for an order, a user and a secret key. It manages the loading indicator
 * itself. It extends BaseRequest and builds through buildRequest. Loading, messages and token
 * expiry go through callback, and the result goes through data. Its BaseCallback reports session
 * expiry through onTokenInvalid. The three strings are sent as the ApiParams oId, userId and
 * secretKey, and the reply is a ResponseObject wrapping Cargaldata.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.pairmodel.Cargaldata;
import com.branolin.me.module.mallact.callback.CargalCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.me.base.BaseRequest;

public class CargoOrderPresenter extends BaseRequest<CargalCallback> {

    public CargoOrderPresenter(Object caller, LoadView loadView, CargalCallback callback) {

        super(caller, loadView, callback);
    }

    public void loadCargoOrder(String oIdStr, String userIdStr, String appsecStr) {

        // Loading is shown before the request is built. It is dismissed in onError, and in
        // onSuccess before data.CargalData receives the result.
        callback.showLoading(null);

        // All three arguments are passed through unchanged, and no login check is made, so the
        // caller supplies the user id.
        ApiParams params = new ApiParams();
        params.put("oId", oIdStr);
        params.put("userId", userIdStr);
        params.put("secretKey", appsecStr);

        this.buildRequest().setUrl(ApiUrl.caregOrder()).setParams(params).setDataClasses(ResponseObject.class, Cargaldata.class).build().execute(new BaseCallback<ResponseObject<Cargaldata>>() {

            @Override
            public void onSuccess(ResponseObject<Cargaldata> cargaldataResponseObject) {

                callback.dismissLoading(null);
                data.CargalData(cargaldataResponseObject.getData());
            }

            @Override
            public void onError(String message, Integer type) {

                // The indicator is cleared first, then the error text is shown.
                callback.dismissLoading(null);
                callback.showMessage(message);
            }

            @Override
            public void onTokenInvalid() {

                // This path calls only tokenInvalid and does not call dismissLoading.
                callback.tokenInvalid();
            }
        });
    }
}
