/*
 * Requests the channel list a user can buy from the API gateway and delivers it to the screen's
 * callback. The method name passed in chooses both the server action and how the reply is parsed.
 * The rate-list method returns an object holding channels plus an invited value, while any other
 * method returns a bare array. Errors go to showMessage and an expired token goes to tokenInvalid;
 * no loading indicator is shown.
 */
package com.branolin.me.module.product.request;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.ChannelBuyInfo;
import com.branolin.me.model.response.ChannelBuyListResponse;
import com.branolin.me.module.product.callback.ChannelBuyCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ChannelBuyListRequest extends BaseRequest<ChannelBuyCallback> {
    /**
     * Only this method name takes the object-shaped reply; anything else, including
     * CHANNEL_SEARCH_METHOD, is parsed as an array.
     */
    public static final String RATE_LIST_METHOD = "product.rate.list";
    public static final String CHANNEL_SEARCH_METHOD = "channel.have.search";

    public ChannelBuyListRequest(Object tag, LoadView loadView, ChannelBuyCallback callback) {
        super(tag, loadView, callback);
    }

    /**
     * userId, productType and payTradeWay are sent as given, while method selects both the server
     * action and the parser branch below.
     */
    public void loadChannelBuyList(String method, Long userId, Integer productType, Integer payTradeWay) {

        ApiParams channelParams = new ApiParams();
        channelParams.put("userId", userId);
        channelParams.put("productType", productType);
        channelParams.put("payTradeWay", payTradeWay);
        channelParams.put("method", method);
        channelParams.put("version", "1.0.2");

        if (RATE_LIST_METHOD.equals(method)) {
            buildRequest()
                    .url(ApiUrl.gateway())
                    .params(channelParams)
                    .responseClass(ResponseObject.class, ChannelBuyListResponse.class)
                    .build()
                    .execute(new BaseCallback<ResponseObject<ChannelBuyListResponse>>() {
                        @Override
                        public void onSuccess(ResponseObject<ChannelBuyListResponse> response) {
                            // Unwraps the response object into its channel list and its invited
                            // value.
                            data.resultChannelBuyList(response.getData().getChannels(), response.getData().getInvited());
                        }

                        @Override
                        public void onError(String errorMsg, Integer code) {
                            callback.showMessage(errorMsg);
                        }

                        @Override
                        public void onTokenInvalid() {
                            callback.tokenInvalid();
                        }
                    });
        } else {
            buildRequest()
                    .url(ApiUrl.gateway())
                    .params(channelParams)
                    .responseClass(ResponseArray.class, ChannelBuyInfo.class)
                    .build()
                    .execute(new BaseCallback<ResponseArray<ChannelBuyInfo>>() {
                        @Override
                        public void onSuccess(ResponseArray<ChannelBuyInfo> response) {
                            // An array reply carries no invited value, so 0 is passed in its
                            // place.
                            data.resultChannelBuyList(response.getData(), 0);
                        }

                        @Override
                        public void onError(String errorMsg, Integer code) {
                            callback.showMessage(errorMsg);
                        }

                        @Override
                        public void onTokenInvalid() {
                            callback.tokenInvalid();
                        }
                    });
        }
    }
}
