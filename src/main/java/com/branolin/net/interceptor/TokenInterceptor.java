/*
 * Adds a token header taken from the app's current login info to every outgoing request. When
 * there is no login info, or the token is null or empty, the request is rebuilt but otherwise
 * passed on unchanged.
 */
package com.branolin.net.interceptor;

import android.text.TextUtils;

import com.branolin.me.application.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        String token = App.getInstance().getLoginInfo() == null ? null
                : App.getInstance().getLoginInfo().getToken();

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }
}
