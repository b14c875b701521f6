/*
 * Fetches wallet data for a user in three forms. loadWalletInfo calls the gateway method
 * wallet.info.query. loadWalletBean and loadWalletCash post identical parameters to one fixed
 * relative path, and they differ only in the class the response is parsed into and the callback
 * method that receives it. Each call shows the loading view first. It is dismissed before the
 * result is delivered on success, or with the message on error. All results reach the
 * WalletInfoCallback given to the constructor.
 */
package com.branolin.me.module.wallet.presenter;

import com.branolin.anew.bean.WalletBean;
import com.branolin.anew.bean.WalletCash;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.WalletInfo;
import com.branolin.me.module.wallet.callback.WalletInfoCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class WalletInfoPresenter extends BaseRequest<WalletInfoCallback> {

    public WalletInfoPresenter(Object tag, LoadView callback, WalletInfoCallback data) {
        super(tag, callback, data);
    }

    public void loadWalletInfo(Long userId) {
        // A null text is passed, so the loading view appears without a custom caption.
        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("method", "wallet.info.query");
        params.put("version", "1.0.2");
        params.put("userId", userId);

        buildRequest().url(ApiUrl.gateway())
                .params(params)
                .wrappedResponseClass(ResponseObject.class, WalletInfo.class)
                .build().enqueue(new BaseCallback<ResponseObject<WalletInfo>>() {
            @Override
            public void onSuccess(ResponseObject<WalletInfo> object) {
                // Loading is dismissed before the data is delivered, so the callback can update
                // the screen with the spinner already gone.
                callback.dismissLoading(null);
                data.resultWalletInfo(object.getData());
            }

            @Override
            public void onError(String message, Integer code) {
                callback.dismissLoading(message);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }

    /**
     * Pick this method or loadWalletCash by the response shape expected, since both send the same
     * request.
     */
    public void loadWalletBean(Long userId,final String type, String pageNo) {
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("userId", userId);
        // pageNo and pageSize go out as strings here, whereas the gateway-based presenters send
        // integer page values.
        params.put("pageSize","10");

        // This request uses a relative path instead of ApiUrl.gateway(), and it carries no method
        // or version parameters.
        buildRequest().url("app/wallet/getUserWallet.htm")
                .params(params)
                .wrappedResponseClass(ResponseObject.class, WalletBean.DataBean.class)
                .build().enqueue(new BaseCallback<ResponseObject<WalletBean.DataBean>>() {
            @Override
            public void onSuccess(ResponseObject<WalletBean.DataBean> object) {

                    callback.dismissLoading(null);
                    // The parsed WalletBean.DataBean goes to resultWalletInfonew, not to
                    // resultWalletInfo.
                    data.resultWalletInfonew(object.getData());

            }

            @Override
            public void onError(String message, Integer code) {
                callback.dismissLoading(message);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }

    public void loadWalletCash(Long userId, String type, String pageNo) {
        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("userId", userId);
        params.put("pageSize","10");
        // Same path and parameters as loadWalletBean; only the response parsing below differs.
        buildRequest().url("app/wallet/getUserWallet.htm")
                .params(params)
                .wrappedResponseClass(ResponseObject.class, WalletCash.DataBean.class)
                .build().enqueue(new BaseCallback<ResponseObject<WalletCash.DataBean>>() {
            @Override
            public void onSuccess(ResponseObject<WalletCash.DataBean> object) {

                    callback.dismissLoading(null);
                    // The WalletCash.DataBean result is routed to resultWalletInfoCash.
                    data.resultWalletInfoCash(object.getData());


            }

            @Override
            public void onError(String message, Integer code) {
                callback.dismissLoading(message);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });
    }
}
