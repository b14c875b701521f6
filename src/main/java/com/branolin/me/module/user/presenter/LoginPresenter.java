/*
 * Validates a phone number and password, posts them to the login endpoint, and stores the returned
 * LoginInfo on the App singleton before telling the LoginCallback. login runs validateLogin first.
 * Any failed check shows its own message and returns before a loading state is shown or a request
 * is built. The password is passed through Base64Util.encode before it goes into the parameters.
 */
package com.branolin.me.module.user.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.branolin.me.application.App;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.LoginInfo;
import com.branolin.me.module.user.callback.LoginCallback;
import com.branolin.me.util.Base64Util;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class LoginPresenter extends BaseRequest<LoginCallback> {

    public LoginPresenter(Object object, LoadView callback, LoginCallback data) {
        super(object, callback, data);
    }

    /**
     * 校验参数并登录
     */
    public void login(String phone, String password) {
        if (!validateLogin(phone, password)) {
            return;
        }

        callback.showLoading("正在登录");

        ApiParams params = new ApiParams();
        params.put("phone", phone);
        params.put("password", Base64Util.encode(password));

        buildRequest().url(ApiUrl.login())
                .params(params)
                .wrappedResponseType(ResponseObject.class, LoginInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<LoginInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<LoginInfo> object) {
                        // This local named data shadows the inherited data field inside the
                        // anonymous callback. That is why the listener is reached below as
                        // LoginPresenter.this.data.
                        LoginInfo data = object.getData();
                        // The login info is saved on App before the listener runs, so code
                        // reacting to onLoginSuccess can already read it from there.
                        App.getInstance().setLoginInfo(data);
                        LoginPresenter.this.data.onLoginSuccess(object.getData());
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        Log.i("jieguo", message + " 999999 ");
                        callback.dismissLoading(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is ever
     * shown: empty phone, then a phone length other than 11, then an empty password, then a
     * password shorter than 6. For example, phone "1380013800" has 10 characters and fails the
     * length check, so the password is never examined.
     */
    private boolean validateLogin(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            callback.showMessage("请输入11位有效手机号码");
            return false;
        }
        if (phone.length() != 11) {
            callback.showMessage("手机号格式错误");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            callback.showMessage("请输入密码");
            return false;
        }
        if (password.length() < 6) {
            callback.showMessage("密码至少包含6个字符");
            return false;
        }
        return true;
    }

}
