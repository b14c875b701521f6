/*
 * Adds a product to the logged-in user's favourites by sending userid and productid with a "post"
 * header, then returns the server's message to DetailCollectCallback.detailCect. Failures are
 * shown through the LoadView client, and an expired session triggers client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.module.mallact.callback.DetailCollectCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：在商品详情页中收藏
 */

public class CollectDetail extends ApiRequest<DetailCollectCallback> {
    public CollectDetail(Object tag, LoadView client, DetailCollectCallback payload) {
        super(tag, client, payload);
    }

    /**
     * Adds the product to the user's favourites from the detail page. Nothing is sent when
     * getLoginInfoOrRedirect returns null.
     */
    public void collect(int productid){
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        ApiParams params = new ApiParams();
        // getLoginInfoOrRedirect is called a second time to read the id, after the check above
        // found it non-null.
        params.put("userid",""+App.getInstance().getLoginInfoOrRedirect().getId());
        // productid is sent as decimal text, so 42 becomes "42".
        params.put("productid",""+productid);
        toRequestModel().url(ApiUrl.deatilcollect()).params(params).clazz(BaseDatamall.class)
                .header(new HttpHeader().with("post","post"))
                .build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall model) {
                        // The payload gets only the message text, not the rest of the
                        // BaseDatamall.
                        payload.detailCect(model.getMessage());
                    }

                    @Override
                    public void onError(String msg, Integer errorCode) {
                        // The error text is shown, but no loading state is changed, because none
                        // was started for this request.
                        client.showMessage(msg);
                    }

                    @Override
                    public void onSessionExpired() {
                        client.tokenInvalid();
                    }
                });
    }
}
