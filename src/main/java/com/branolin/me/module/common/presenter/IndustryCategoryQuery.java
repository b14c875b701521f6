/*
 * Fetches the list of industry categories with no input values and passes it to
 * IndustryCategoryCallback. Unlike the other requests in this package, it shows no loading
 * indicator and gives no feedback when the call fails.
 */
package com.branolin.me.module.common.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.IndustryCategory;
import com.branolin.me.module.common.callback.IndustryCategoryCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class IndustryCategoryQuery extends BaseRequest<IndustryCategoryCallback> {

    public IndustryCategoryQuery(Object tag, LoadView callback, IndustryCategoryCallback industryCategoryCallback) {
        super(tag, callback, industryCategoryCallback);
    }

    // 行业类别
    public void queryIndustryCategories() {
        // An empty ApiParams is still supplied, so the builder receives a parameter set even
        // though nothing is added.
        ApiParams params = new ApiParams();
        buildRequest()
                .url(ApiUrl.industryCategory())
                .params(params)
                .genericResponseType(ResponseArray.class, IndustryCategory.class)
                .build().execute(new BaseCallback<ResponseArray<IndustryCategory>>() {
            @Override
            public void onSuccess(ResponseArray<IndustryCategory> responseArray) {
                data.onIndustryCategoryLoaded(responseArray.getData());
            }

            // Errors are dropped: neither the view nor the callback is told, so a caller waiting
            // on onIndustryCategoryLoaded never hears back.
            @Override
            public void onError(String msg, Integer code) {
            }

            // Token expiry is likewise ignored here and is not passed to tokenInvalid.
            @Override
            public void onTokenInvalid() {
            }
        });
    }

}
