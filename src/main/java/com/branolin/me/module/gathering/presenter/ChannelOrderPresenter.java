/*
 * Sends two calls to the gateway URL, each marked with a method name and version: one creates a
 * channel order and one binds a card to a channel. Both report success through
 * onChannelCreateOrderSuccess with the response data. Order creation passes back the scenes list
 * it was given, and card binding passes null, so the receiver can tell the two apart. Failures and
 * token problems go to the LoadView.
 */
package com.branolin.me.module.gathering.presenter;

import android.util.Log;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.module.gathering.callback.ChannelOrderCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

import java.util.List;

/**
 * desc: 通道下单
 */
public class ChannelOrderPresenter extends BaseRequest<ChannelOrderCallback> {

	public ChannelOrderPresenter(Object tag, LoadView callback, ChannelOrderCallback dataCallback) {
		super(tag, callback, dataCallback);
	}

	/**
	 * The amount is sent as tradeAmt. The scenes are not sent; they are only carried through to
	 * the success callback.
	 */
	public void createChannelOrder(Long userId, String tradeRuleNo, long fee, String cardNo, final List<String> scenes) {
		callback.showLoading(null);

		ApiParams params = new ApiParams();
		params.put("method", "channel.order.create");
		params.put("version", "1.0.2");
		params.put("userId", userId);
		params.put("tradeRuleNo", tradeRuleNo);
		params.put("tradeAmt", fee);
		params.put("cardNo", cardNo);

		buildRequest().url(ApiUrl.gateway()).params(params).genericDataClass(ResponseObject.class, Object.class).build().enqueue(new BaseCallback<ResponseObject<Object>>() {
			@Override
			public void onSuccess(ResponseObject<Object> objectResponseObject) {
				callback.dismissLoading(null);
				Log.i("hghgh999", objectResponseObject.getData().toString());
				data.onChannelCreateOrderSuccess(scenes, objectResponseObject.getData());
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

	/**
	 * The order number and verification code are sent with the card number. Its success handler
	 * passes null scenes to the shared callback.
	 */
	public void bindChannelCard(Long userId, String cardNo, String verifyCode, String orderNo) {
		ApiParams params = new ApiParams();
		params.put("method", "channel.bind.card");
		params.put("version", "1.0.2");
		params.put("userId", userId);
		params.put("orderNo", orderNo);
		params.put("verifyCode", verifyCode);
		params.put("cardNo", cardNo);

		buildRequest().url(ApiUrl.gateway()).params(params).genericDataClass(ResponseObject.class, Object.class).build().enqueue(new BaseCallback<ResponseObject<Object>>() {
			@Override
			public void onSuccess(ResponseObject<Object> objectResponseObject) {
				callback.dismissLoading(null);
				Log.i("hghgh999", objectResponseObject.getData().toString());
				data.onChannelCreateOrderSuccess(null, objectResponseObject.getData());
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
