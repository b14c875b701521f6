/*
 * Queries user ranking data through the gateway with the "user.rank.search" method, in two forms.
 * loadUserLevel sends only userId, and loadUserLevelOfType adds an int type. Both show a loading
 * state first, parse a ResponseObject wrapping UserLevelInfo, and feed the same
 * onGetUserLevelSuccess listener. The receiver therefore cannot tell from the call which form
 * produced a result. Errors go to dismissLoading and an invalid token goes to tokenInvalid.
 */
package com.branolin.me.module.user.presenter;

import android.util.Log;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.UserLevelInfo;
import com.branolin.me.module.user.callback.UserLevelCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class UserLevelPresenter extends BaseRequest<UserLevelCallback> {

    public UserLevelPresenter(Object object, LoadView callback, UserLevelCallback data) {
        super(object, callback, data);
    }

    /**
     * 加载用户排行查询
     * @param userId 用户ID**/
    public void loadUserLevel(Long userId) {
        callback.showLoading(null);
Log.i("hhhhhh","jinlai");

        ApiParams params = new ApiParams();
        // The method and version match loadUserLevelOfType; the missing type entry is the only
        // difference in the request.
        params.put("method", "user.rank.search");
        params.put("version", "1.0.2");
        params.put("userId", userId);

        buildRequest().url(ApiUrl.gateway())
                .params(params)
                .wrappedResponseType(ResponseObject.class, UserLevelInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<UserLevelInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<UserLevelInfo> object) {
                        callback.dismissLoading(null);
                        // getData() is dereferenced here, so this success path expects a non-null
                        // payload.
                        Log.i("hhhhhh",object.getData().toString());
                        data.onGetUserLevelSuccess(object.getData());
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        // Code and message are logged together before being passed on; the code
                        // itself is not sent to the LoadView.
                        Log.i("hhhhhh",code+"___"+message);

                        callback.dismissLoading(message);
                    }

                    @Override
                    public void onTokenInvalid() {

                        Log.i("hhhhhh","onTokenInvalid");

                        callback.tokenInvalid();
                    }
                });
    }

    /**根据分类加载用户排行查询
     * @param type 排行分类*/
    public void loadUserLevelOfType(Long userId,int type) {
        callback.showLoading(null);

        ApiParams params = new ApiParams();
        params.put("method", "user.rank.search");
        params.put("version", "1.0.2");
        // type is passed through unchanged, and no range is checked here.
        params.put("type", type);
        params.put("userId", userId);

        buildRequest().url(ApiUrl.gateway())
                .params(params)
                .wrappedResponseType(ResponseObject.class, UserLevelInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<UserLevelInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<UserLevelInfo> object) {
                        callback.dismissLoading(null);
                        // Both loading methods deliver to this single listener method, with no
                        // marker of which one ran.
                        data.onGetUserLevelSuccess(object.getData());
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        callback.dismissLoading(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
