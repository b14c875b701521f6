/*
 * Places a gift order and hands the resulting order number to an OrderView. addGiftOrder builds
 * the form parameters and sends them through the request builder inherited from ApiRequest. On
 * success the number goes to the view; failure text and token expiry go to the LoadView callback
 * passed into the constructor.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.AmdOrderDatas;
import com.branolin.me.module.repair.view.OrderView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class AddGiftOrderPresenter extends ApiRequest<OrderView>{
    public AddGiftOrderPresenter(Object tag, LoadView callback, OrderView data) {
        super(tag, callback, data);
    }

    /**
     * The three ids are sent as GiftId, SendUserId and TeacherId with no range check, so zero or
     * negative values reach the server as given.
     */
    public void addGiftOrder(int id,int sendUserId,int teacherId) {
        ApiParams params = new ApiParams();
        params.put("GiftId",id);
        params.put("SendUserId",sendUserId);
        params.put("TeacherId",teacherId);
        // The response is parsed as a ResponseObjectSet wrapping one AmdOrderDatas, which matches
        // the callback's generic type.
        buildRequest()
                .url(ApiUrl.addGiftOrder())
                .headers(new HttpHeader().with("post", "post"))
                .params(params)
                .responseType(ResponseObjectSet.class, AmdOrderDatas.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<AmdOrderDatas>>() {
                    @Override
                    public void onSuccess(ResponseObjectSet<AmdOrderDatas> object) {
                        // Only the order number is passed on. getData() is dereferenced directly,
                        // so a success reply must carry a data object.
                        data.order(object.getData().getOrderNo());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        callback.showMessage(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
