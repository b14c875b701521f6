/*
 * Sends an add-to-cart request for the signed-in user and reports the outcome. addToCart checks
 * for a login, puts the user, product, specification and count into ApiParams as strings, then
 * builds the request through the inherited toRequestModel builder and runs it with an ApiCallback.
 * On success the server's message goes to payload.addCarData. On failure the error text goes to
 * client.showMessage, and an expired session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.mall.SpecifDatas;
import com.branolin.me.module.mallact.callback.AddCartCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class AddCartPresenter extends ApiRequest<AddCartCallback> {

    public AddCartPresenter(Object caller, LoadView loadView, AddCartCallback callback) {

        super(caller, loadView, callback);
    }

    public void addToCart(int proid, SpecifDatas specifDatas, int count) {

        // A null login ends the call here, before any request is built, so none of the callbacks
        // below runs.
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        ApiParams params = new ApiParams();
        // The login is fetched again instead of being reused from the check. Joining each value to
        // an empty string turns it into text, so an id of 42 is sent as "42".
        params.put("UserId", "" + App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("ProductId", "" + proid);
        // specifDatas must not be null, because its getId is read directly.
        params.put("SpecificationsId", "" + specifDatas.getId());
        params.put("Count", "" + count);

        // The header pair has key and value both "post". Every ApiRequest presenter in this
        // package that attaches ApiParams also sets this header.
        this.toRequestModel().setUrl(ApiUrl.addCart()).setParams(params).setDataClass(BaseDatamall.class).setHeaders(new HttpHeader().with("post", "post")).build().execute(new ApiCallback<BaseDatamall>() {
            @Override
            public void onSuccess(BaseDatamall baseData) {

                payload.addCarData(baseData.getMessage());
            }

            @Override
            public void onError(String message, Integer type) {

                client.showMessage(message);
            }

            @Override
            public void onSessionExpired() {

                client.tokenInvalid();
            }
        });
    }
}
