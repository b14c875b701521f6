/*
 * Changes the account's phone number. modifyPhone first checks the new phone, the login password
 * and the verification code. It then shows a loading message and sends them with the userId,
 * encoding only the password in Base64. Loading and errors go to the LoadView, and success goes to
 * the ModifyPhoneCallback.
 */
package com.branolin.me.module.security.account;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.security.callback.ModifyPhoneCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 修改手机号
 */
public class ModifyPhonePresenter  extends BaseRequest<ModifyPhoneCallback> {

	public ModifyPhonePresenter(Object reqTag, LoadView callback, ModifyPhoneCallback data) {
		super(reqTag, callback, data);
	}

	public void modifyPhone(Long userId, String phone, String password, String verifyCode) {
		if (!validateInput(phone, password, verifyCode)) {
			return;
		}
		// A loading text ("changing") is passed here instead of null.
		callback.showLoading("正在更换");
		ApiParams params = new ApiParams();
		params.put("userId", userId);
		params.put("phone", phone);
		// Only the login password is Base64-encoded. The phone and verification code are sent as
		// plain parameters.
		params.put("password", Base64Util.encode(password));
		params.put("verifyCode", verifyCode);

		buildRequest().url(ApiUrl.modifyPhone()).params(params).clazz(BaseData.class).build().execute(new BaseCallback<BaseData>() {
			@Override
			public void onSuccess(BaseData data) {
				callback.dismissLoading(null);
				ModifyPhonePresenter.this.data.onModifyPhoneSuccess();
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
	 * The order decides which single prompt appears: empty phone, phone not 11 characters, empty
	 * password, empty code. Example: a 10-character phone shows the format prompt even if the
	 * password is also empty.
	 */
	private boolean validateInput(String phone, String password, String verifyCode) {
		boolean pass = false;
		if (TextUtils.isEmpty(phone)) {
			callback.showMessage("请输入新手机号");
		} else if (phone.length() != 11) {
			callback.showMessage("新手机号格式错误");
		} else if (TextUtils.isEmpty(password)) {
			callback.showMessage("请输入登录密码");
		} else if (TextUtils.isEmpty(verifyCode)) {
			callback.showMessage("请输入验证码");
		} else {
			pass = true;
		}
		return pass;
	}
}
