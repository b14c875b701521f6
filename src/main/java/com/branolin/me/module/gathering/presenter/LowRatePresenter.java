/*
 * Asks the gateway for the reduced-rate amount of one channel, given the user and payment trade
 * way. It shows loading while the call runs and closes it on success or failure. On success it
 * hands the LowRateInfo from the response to onLowRateSuccess.
 */
package com.branolin.me.module.gathering.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.LowRateInfo;
import com.branolin.me.module.gathering.callback.LowRateCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * desc: 查询降费率额度
 */
public class LowRatePresenter extends BaseRequest<LowRateCallback> {
	public LowRatePresenter(Object tag, LoadView callback, LowRateCallback dataCallback) {
		super(tag, callback, dataCallback);
	}

	public void queryLowRate(Long userId, Long channelId, Integer payTradeWay) {
		callback.showLoading(null);

		ApiParams params = new ApiParams();
		params.put("method", "channel.reduce.rate");
		params.put("version", "1.0.2");
		params.put("userId", userId);
		params.put("channelId", channelId);
		params.put("payTradeWay", payTradeWay);

		// The response is parsed as a ResponseObject whose data is LowRateInfo. A token problem
		// goes to tokenInvalid.
		buildRequest().url(ApiUrl.gateway()).params(params).genericDataClass(ResponseObject.class, LowRateInfo.class).build().enqueue(new BaseCallback<ResponseObject<LowRateInfo>>() {
			@Override
			public void onSuccess(ResponseObject<LowRateInfo> objectResponseObject) {
				callback.dismissLoading(null);
				data.onLowRateSuccess(objectResponseObject.getData());
			}

			@Override
			public void onFailure(String error, Integer errorType) {
				callback.dismissLoading(error);
			}

			@Override
			public void onTokenInvalid() {
				callback.tokenInvalid();
			}
		});
	}
}
