/*
 * Submits the details for binding a fast union pay card. bindCard first runs
 * validateBindCardInput, which stops at the first bad field and shows one message for it. Valid
 * input is reformatted and posted to the bind endpoint. The loading view is opened before the
 * request and closed on success or failure, and success is reported through
 * onBindFastUnionPayCardSuccess.
 */
package com.branolin.me.module.gathering.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.gathering.callback.FastUnionPayCardCallback;
import com.branolin.me.util.RegexUtil;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class BindCardPresenter extends BaseRequest<FastUnionPayCardCallback> {

	public BindCardPresenter(Object tag, LoadView callback, FastUnionPayCardCallback dataCallback) {
		super(tag, callback, dataCallback);
	}

	public void bindCard(Long userId, Long bankId, String customerName, String certId, String bankName, String acctNo, String phoneNo, Integer cardType, String expDate, String cvn2) {
		// Nothing is sent and no loading is shown when validation fails. The user sees only the
		// message from the validator.
		if (validateBindCardInput(bankId, customerName, certId, bankName, acctNo, phoneNo, cardType, expDate, cvn2)) {
			callback.showLoading("正在提交");
			//有效期前两位与后两位互换
			String formatExpDate = expDate.substring(2) + expDate.substring(0, 2);
			ApiParams params = new ApiParams();
			params.put("userId", userId);
			params.put("bankId", bankId);
			params.put("customerName", customerName);
			params.put("certId", certId);
			params.put("bankName", bankName);
			params.put("acctNo", RegexUtil.replaceSpace(acctNo));
			params.put("phoneNo", phoneNo);
			params.put("cardType", cardType);
			params.put("expDate", formatExpDate);
			params.put("cvn2", cvn2);

			// Failure passes the error text to dismissLoading for display. A token problem is
			// handed to tokenInvalid without closing the loading view here.
			buildRequest().url(ApiUrl.bindFastUnionPayCard()).params(params).dataClass(BaseData.class).build().enqueue(new BaseCallback<BaseData>() {
				@Override
				public void onSuccess(BaseData baseData) {
					callback.dismissLoading(null);
					data.onBindFastUnionPayCardSuccess();
				}

				@Override
				public void onFailure(String error, Integer type) {
					callback.dismissLoading(error);
				}

				@Override
				public void onTokenInvalid() {
					callback.tokenInvalid();
				}
			});
		}
	}


	/**
	 * Checks the fields in a fixed order and reports only the first problem through showMessage.
	 * It returns false in that case and true when every check passes.
	 */
	public boolean validateBindCardInput(Long bankId, String customerName, String certId, String bankName, String acctNo, String phoneNo, int cardType, String expDate, String cvn2) {
		boolean validate = true;

		if (bankId == null || TextUtils.isEmpty(bankName)) {
			validate = false;
			callback.showMessage("请选择银行");
		} else if (TextUtils.isEmpty(customerName)) {
			validate = false;
			callback.showMessage("请输入姓名");
		} else if (TextUtils.isEmpty(certId)) {
			validate = false;
			callback.showMessage("请输入身份证号");
		} else if (TextUtils.isEmpty(acctNo)) {
			validate = false;
			callback.showMessage("请输入信用卡卡号");
		} else if (TextUtils.isEmpty(phoneNo)) {
			validate = false;
			callback.showMessage("请输入银行预留手机号");
		} else if (TextUtils.isEmpty(expDate) && 22 == cardType) {
			validate = false;
			callback.showMessage("请输入有效期");
		} else if (!expDate.matches("^\\d{4}$")) {
			validate = false;
			callback.showMessage("有效期格式错误");
		} else if (TextUtils.isEmpty(cvn2)) {
			validate = false;
			callback.showMessage("请输入cvn2安全码");
		} else if (!cvn2.matches("^\\d{3}$")) {
			validate = false;
			callback.showMessage("请认真输入信用卡背后尾3位cvn2安全码");
		}
		return validate;
	}
}
