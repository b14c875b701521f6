/*
 * Posts a product review with the product id, commenting user id, order number, comment text and
 * star level, then passes the server message to JudgeCallback.judgeData. The commenting user is
 * passed in rather than read from login info, so no login check is done here.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.module.mallact.callback.JudgeCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

/**
 * 描述：商品评价
 */

public class ProductJudge extends ApiRequest<JudgeCallback> {
    public ProductJudge(Object tag, LoadView client, JudgeCallback payload) {
        super(tag, client, payload);
    }
    public void judge(int Productid, Long CommentUserid, String Ordernoid, String content, float stsrlv){
        ApiParams params = new ApiParams();
        params.put("ProductId",""+Productid);
        // CommentUserid is put as the Long object itself, not concatenated into text like
        // ProductId.
        params.put("CommentUserId",CommentUserid);
        params.put("OrderNo",Ordernoid);
        params.put("Comment",content);
        // The float becomes text through Float.toString, so 4.5f gives "4.5" and 5f gives "5.0".
        params.put("StarLevel",""+stsrlv);
        toRequestModel().url(ApiUrl.judgeprod()).params(params).clazz(BaseDatamall.class).header(new HttpHeader().with("post","post")).build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall model) {
                        payload.judgeData(model.getMessage());
                    }

                    @Override
                    public void onError(String msg, Integer errorCode) {
                        client.showMessage(msg);
                    }

                    @Override
                    public void onSessionExpired() {
                        client.tokenInvalid();
                    }
                });
    }

}
