/*
 * Verifies the user's identity from a phone number, real name and ID number. validateIdentity
 * returns after a prompt if any field is empty. Otherwise it shows a loading message and posts the
 * three values without encoding them. The reply is parsed as a ResponseObject carrying
 * IdentityInfo, and its payload goes to the ValidateIdentityCallback. Errors and token expiry go
 * to the LoadView.
 */
package com.branolin.me.module.security.account;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.IdentityInfo;
import com.branolin.me.module.security.callback.ValidateIdentityCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ValidateIdentityPresenter extends BaseRequest<ValidateIdentityCallback> {

	public ValidateIdentityPresenter(Object reqTag, LoadView callback, ValidateIdentityCallback data) {
		super(reqTag, callback, data);
	}

	public void validateIdentity(String phone, String userName, String certId) {
		if (!validateInput(phone, userName, certId)) {
			return;
		}
		callback.showLoading("验证中");
		ApiParams params = new ApiParams();
		params.put("phone", phone);
		params.put("userName",userName);
		params.put("certId", certId);
		// Here clazz gets both the wrapper type and the element type, so the callback receives a
		// typed ResponseObject<IdentityInfo> instead of BaseData.
		buildRequest().url(ApiUrl.validateIdentity()).params(params).clazz(ResponseObject.class, IdentityInfo.class).build().execute(new BaseCallback<ResponseObject<IdentityInfo>>() {
			@Override
			public void onSuccess(ResponseObject<IdentityInfo> response) {
				callback.dismissLoading(null);
				// data refers to the presenter's callback field, because this parameter is named
				// response. The IdentityInfo from getData() is handed on as it is.
				data.onValidateIdentitySuccess(response.getData());
			}

			@Override
			public void onError(String errorMsg, Integer code) {
				callback.dismissLoading(errorMsg);
			}

			@Override
			public void onTokenInvalid() {
				callback.tokenInvalid();
			}
		});

	}

	/**
	 * This method is public, so callers can check the input without sending anything. Each field
	 * only has to be non-empty, checked in the order phone, name, then ID number, and the first
	 * empty one shows its prompt.
	 */
	public boolean validateInput(String phone, String userName, String certId) {
		boolean pass = false;
		if (TextUtils.isEmpty(phone)) {
			callback.showMessage("请输入手机号");
		} else if (TextUtils.isEmpty(userName)) {
			callback.showMessage("请输入真实姓名");
		} else if (TextUtils.isEmpty(certId)) {
			callback.showMessage("请输入身份证号");
		} else {
			pass = true;
		}
		return pass;
	}
}
