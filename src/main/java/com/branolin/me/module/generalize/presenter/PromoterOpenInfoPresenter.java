/*
 * Three methods request promoter info through the gateway with the same method name and version.
 * They differ only in whether, and how, a type parameter is added. All of them parse a
 * PromoterOpenInfo and report to the single resultPromoterOpenInfo, so the view cannot tell which
 * call a result came from. Each shows a loading indicator before the request and dismisses it on
 * success (null) or on error (the message); token expiry goes to tokenInvalid without dismissing
 * it.
 */
package com.branolin.me.module.generalize.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.PromoterOpenInfo;
import com.branolin.me.module.generalize.view.PromoterOpenInfoView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class PromoterOpenInfoPresenter extends BaseRequest<PromoterOpenInfoView> {

    public PromoterOpenInfoPresenter(Object tag, LoadView callback, PromoterOpenInfoView data) {
        super(tag, callback, data);
    }

    /**
     * Sends no type parameter, only method, version and userId.
     */
    public void loadPromoterOpenInfo(Long userId){
        callback.showLoading(null);
        ApiParams params=new ApiParams();
        params.put("method",API_METHOD);
        params.put("version",API_VERSION);
        params.put("userId",userId);
        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .parseType(ResponseObject.class, PromoterOpenInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<PromoterOpenInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<PromoterOpenInfo> object) {
                        callback.dismissLoading(null);
                        data.resultPromoterOpenInfo(object.getData());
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
     * Sends whatever int type the caller gives, with no check on its value.
     */
    public void loadPromoterInfoByType(Long userId, int type) {
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("method", API_METHOD);
        params.put("version", API_VERSION);
        params.put("type", type);
        params.put("userId", userId);
        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .parseType(ResponseObject.class, PromoterOpenInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<PromoterOpenInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<PromoterOpenInfo> object) {
                        callback.dismissLoading(null);
                        data.resultPromoterOpenInfo(object.getData());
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
     * Only the types 4, 5 and 6 fill in parameters, and all three branches put identical keys. For
     * example, type 5 sends method user.promoter.info, version 1.0.2, type 5 and userId, exactly
     * like loadPromoterInfoByType(userId, 5). Any other type leaves params empty, and the request
     * is still built and executed with no method, version or userId.
     */
    public void loadPromoterInfoForTypes(Long userId, int type) {
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        if (type == PC_TYPE){
            params.put("method", API_METHOD);
            params.put("version", API_VERSION);
            params.put("type", type);
            params.put("userId", userId);
        }else  if (type == PC_MIP_TYPE){
            params.put("method", API_METHOD);
            params.put("version", API_VERSION);
            params.put("type", type);
            params.put("userId", userId);
        }else  if (type == PC_QR_TYPE){
            params.put("method", API_METHOD);
            params.put("version", API_VERSION);
            params.put("type", type);
            params.put("userId", userId);
        }
        buildRequest()
                .url(ApiUrl.gateway())
                .params(params)
                .parseType(ResponseObject.class, PromoterOpenInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<PromoterOpenInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<PromoterOpenInfo> object) {
                        callback.dismissLoading(null);
                        data.resultPromoterOpenInfo(object.getData());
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
     * Used only by loadPromoterInfoForTypes, together with the two constants below, to decide
     * which types get parameters.
     */
    private static final int PC_TYPE = 4;

    private static final int PC_MIP_TYPE = 5;

    private static final int PC_QR_TYPE = 6;

    /**
     * The method name and version below are shared by all three loaders; changing either affects
     * every promoter request.
     */
    private static final String API_METHOD = "user.promoter.info";

    private static final String API_VERSION = "1.0.2";


}
