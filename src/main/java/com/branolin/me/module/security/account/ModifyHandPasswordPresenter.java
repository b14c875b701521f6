/*
 * Sends a request to change the user's gesture password after checking the input locally.
 * modifyHandPassword calls validateInput first and does nothing more if it fails. Otherwise it
 * shows loading, sends the userId and the Base64-encoded new password, and adds the encoded old
 * password only when the cached user info says one is already set. Loading, errors and token
 * expiry go through the LoadView, and success goes to the ModifyHandPasswordCallback.
 */
package com.branolin.me.module.security.account;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.security.callback.ModifyHandPasswordCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 设置手势密码相关的API请求
 */
public class ModifyHandPasswordPresenter extends BaseRequest<ModifyHandPasswordCallback> {
    public ModifyHandPasswordPresenter(Object reqTag, LoadView callback, ModifyHandPasswordCallback data) {
        super(reqTag, callback, data);
    }

    /**
     * On failed validation it returns before showLoading, so the view only sees the prompt that
     * validateInput showed.
     */
    public void modifyHandPassword(Long userId, String oldPwd, String newPwd) {
        if (!validateInput(oldPwd, newPwd)) {
            return;
        }
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("newHandPwd", Base64Util.encode(newPwd));
        // This is the same isHaveHandPwd check validateInput uses: a user setting a gesture for
        // the first time sends no handPwd, which is why an empty oldPwd is accepted in that case.
        if (UserInfoManager.getInstance().getUserInfo().isHaveHandPwd()) {
            params.put("handPwd", Base64Util.encode(oldPwd));
        }
        buildRequest().url(ApiUrl.modifyHandPassword()).params(params).clazz(BaseData.class).build().execute(new BaseCallback<BaseData>() {

            @Override
            public void onSuccess(BaseData data) {
                // dismissLoading gets null here, while onError passes the server message through
                // the same call.
                callback.dismissLoading(null);
                ModifyHandPasswordPresenter.this.data.onModifyHandPasswordSuccess();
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
     * Checks run in order and the first failure shows its prompt and returns false. The old
     * gesture is required only if the user already has one, and the new one must be non-empty.
     * Example: no gesture set, oldPwd "" and newPwd "1235" gives true.
     */
    private boolean validateInput(String oldPwd, String newPwd) {
        boolean pass = false;
        if (TextUtils.isEmpty(oldPwd) && UserInfoManager.getInstance().getUserInfo().isHaveHandPwd()) {
            callback.showMessage("请输入原手势密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            callback.showMessage("请输入新手势密码");
        } else {
            pass = true;
        }
        return pass;
    }

}
