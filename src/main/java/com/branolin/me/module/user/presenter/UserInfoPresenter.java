/*
 * Fetches a user's profile from the user-info endpoint and passes the UserInfo payload to
 * UserInfoCallback. Every use of the LoadView here is guarded by a null check. When callback is
 * null the request still runs and the data listener still gets a successful result, while errors
 * and token expiry are only logged.
 */
package com.branolin.me.module.user.presenter;

import android.util.Log;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.user.callback.UserInfoCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class UserInfoPresenter extends BaseRequest<UserInfoCallback> {

    public UserInfoPresenter(Object object, LoadView callback, UserInfoCallback data) {
        super(object, callback, data);
    }

    //获取用户信息
    public void loadUserInfo(Long userId) {

        // With a null callback no loading state is shown, and the matching dismissLoading in
        // onSuccess is skipped as well.
        if(callback!=null){

            callback.showLoading(null);
        }

        ApiParams apiParams = new ApiParams();
        apiParams.put("userId", userId);

        buildRequest().url(ApiUrl.userInfo())
                .params(apiParams)
                .wrappedResponseType(ResponseObject.class, UserInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<UserInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<UserInfo> object) {

                        if(callback!=null){

                            callback.dismissLoading(null);
                        }

                        // String.valueOf makes a null payload log as "null" instead of throwing.
                        Log.i("jfjjg","getUserInfo退出-----"+String.valueOf(object.getData()));

                        // getData() is forwarded as is, with no null check.
                        data.onUserInfoSuccess(object.getData());
                    }

                    @Override
                    public void onError(String message, Integer code) {

                        // This log runs before the null check, so a failure is recorded even when
                        // there is no LoadView to report it.
                        Log.i("jfjjg",code+"返回失败不错 "+message);

                        if(callback!=null){

                            Log.i("jfjjg","返回失败--"+message);

                            callback.dismissLoading(message);
                        }

                    }

                    @Override
                    public void onTokenInvalid() {

                        Log.i("jfjjg","返回失效");

                        // Without a LoadView, token expiry is not reported anywhere but the log.
                        if(callback!=null){
                            Log.i("jfjjg","返回失效---");
                            callback.tokenInvalid();
                        }

                    }
                });
    }

}
