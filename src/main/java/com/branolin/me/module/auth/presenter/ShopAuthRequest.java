/*
 * Validates a shop authentication form and posts it to the shop auth endpoint only when it passes.
 * submitShopAuth calls isShopAuthValid before anything else, so a failing form shows one LoadView
 * message and never shows loading or sends a request. A successful response dismisses loading and
 * then notifies the ShopAuthCallback. An error message goes to dismissLoading, and an invalid
 * token is forwarded to tokenInvalid.
 */
package com.branolin.me.module.auth.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.auth.callback.ShopAuthCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 描述：店铺认证
 */
public class ShopAuthRequest extends BaseRequest<ShopAuthCallback> {

    public ShopAuthRequest(Object tag, LoadView callback, ShopAuthCallback data) {
        super(tag, callback, data);
    }

    public void submitShopAuth(Long userId,
                               Integer authType,
                               String shopName,
                               String areaCodes,
                               String areaNames,
                               String address) {
        // userId is not part of validation. Only authType, the shop name, the area pair and the
        // street address can block the submission.
        boolean valid = isShopAuthValid(authType, shopName, areaCodes, areaNames, address);
        if (valid) {
            callback.showLoading("正在提交");
            ApiParams params = new ApiParams();
            params.put("userId", userId);
            params.put("authType", authType);
            params.put("shopName", shopName);
            params.put("areaCodes", areaCodes);
            params.put("areaNames", areaNames);
            params.put("address", address);
            buildRequest()
                    .url(ApiUrl.shopAuth())
                    .params(params)
                    .responseType(BaseData.class)
                    .build()
                    .execute(new BaseCallback<BaseData>() {
                        @Override
                        public void onSuccess(BaseData response) {
                            // Loading is dismissed with null before the data callback runs.
                            callback.dismissLoading(null);
                            data.onShopAuthSuccess();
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

    /**
     * The checks stop at the first failure, in this order: auth type, shop name, area pair, street
     * address. For example, a null authType with every other field empty shows only the auth-type
     * prompt. Returns true only when all four pass.
     */
    public boolean isShopAuthValid(Integer authType,
                                   String shopName,
                                   String areaCodes,
                                   String areaNames,
                                   String address) {
        // authType is a boxed Integer, so null means no type was selected.
        if (authType == null) {
            callback.showMessage("请选择认证类型");
            return false;
        }
        if (TextUtils.isEmpty(shopName)) {
            callback.showMessage("请输入商户名称");
            return false;
        }
        // Both areaCodes and areaNames must be non-empty. Either one missing gives the same
        // address prompt.
        if (TextUtils.isEmpty(areaCodes)
                || TextUtils.isEmpty(areaNames)) {
            callback.showMessage("请选择经营地址");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            callback.showMessage("请输入街道地址");
            return false;
        }
        return true;
    }
}
