/*
 * Validates and submits a login-password change. modifyLoginPassword calls validateInput, which
 * stops at the first failing rule and shows a prompt. If every rule passes, it shows loading and
 * posts the phone, the bizType and the Base64-encoded new password. The encoded old password is
 * added only when bizType is 2. The request result is reported through the LoadView, and success
 * is also passed to the ModifyLoginPasswordCallback.
 */
package com.branolin.me.module.security.account;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.security.callback.ModifyLoginPasswordCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ModifyLoginPasswordPresenter extends BaseRequest<ModifyLoginPasswordCallback> {
    public ModifyLoginPasswordPresenter(Object reqTag, LoadView callback, ModifyLoginPasswordCallback data) {
        super(reqTag, callback, data);
    }

    /**
     * confirmPwd is only compared in validateInput and is never sent. Both passwords are encoded
     * before sending, while phone and bizType go as given.
     */
    public void modifyLoginPassword(int bizType, String phone, String oldPwd, String newPwd, String confirmPwd) {

        if (!validateInput(bizType, phone, oldPwd, newPwd, confirmPwd)) {
            return;
        }

        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("phone", phone);
        params.put("newPassword", Base64Util.encode(newPwd));
        params.put("bizType", bizType);
        // This matches the validateInput rule: the old password is required and sent only for
        // bizType 2, and for any other value it is ignored even if it is filled in.
        if (bizType == 2) {
            params.put("password", Base64Util.encode(oldPwd));
        }

        buildRequest().url(ApiUrl.modifyPassword()).params(params).clazz(BaseData.class).build().execute(new BaseCallback<BaseData>() {

            @Override
            public void onSuccess(BaseData data) {
                // The success callback runs before loading is dismissed, which is the reverse of
                // the order in the other presenters' onSuccess.
                ModifyLoginPasswordPresenter.this.data.onModifyLoginPasswordSuccess();
                callback.dismissLoading(null);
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
     * Order of checks: phone present, old password when bizType is 2, new password present and at
     * least 6 characters, confirmation present and at least 6 characters, then an exact match.
     * Example: newPwd "abc123" with confirmPwd "abc124" passes every length check and stops at the
     * mismatch prompt.
     */
    private boolean validateInput(int bizType, String phone, String oldPwd, String newPwd, String confirmPwd) {
        boolean pass = false;
        if (TextUtils.isEmpty(phone)) {
            callback.showMessage("请输入手机号");
        } else if (bizType == 2 && TextUtils.isEmpty(oldPwd)) {
            callback.showMessage("请输入原密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            callback.showMessage("请输入新密码");
        } else if (newPwd.length() < 6) {
            callback.showMessage("新密码至少包含6个字符");
        } else if (TextUtils.isEmpty(confirmPwd)) {
            callback.showMessage("请输入确认密码");
        } else if (confirmPwd.length() < 6) {
            callback.showMessage("确认密码至少包含6个字符");
        } else if (!newPwd.equals(confirmPwd)) {
            callback.showMessage("新密码和确认密码不匹配");
        } else if (newPwd.length() < 6) {
            callback.showMessage("新密码至少包含6个字符");
        } else {
            pass = true;
        }
        return pass;
    }

}
