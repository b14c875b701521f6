/*
 * Sends a request to the message-list URL with the supplied ApiParams and asks for the response to
 * be parsed as a ResponseArray of String. All three callback handlers are empty, so success, error
 * and token expiry have no effect.
 */
package com.branolin.anew.net;

import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.RequestBuilder;

public class MessageHelper {
	//List of Message
	public static void requestMessageList(String key, ApiParams apiParams){
		new RequestBuilder()
				.setUrl(ApiUrl.messageList())
				.setParams(apiParams)
				.setDataClasses(ResponseArray.class, String.class)
				.build()
				.execute(new BaseCallback<ResponseArray<String>>() {

					@Override
					public void onSuccess(ResponseArray<String> response) {
					}

					@Override
					public void onError(String message, Integer code) {

					}

					@Override
					public void onTokenInvalid() {
					}
				});
	}
}
