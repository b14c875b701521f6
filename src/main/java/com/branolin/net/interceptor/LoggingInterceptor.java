/*
 * Logs each request's URL and body, passes the request on, then logs the timing, headers and full
 * response body. Reading the body uses it up, so the text is wrapped in a new ResponseBody and
 * callers further down still get the content.
 */
package com.branolin.net.interceptor;

import com.branolin.me.util.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 日志拦截器
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        LogUtil.i("*******************请求URL*******************");
        LogUtil.i(request.toString());

        RequestBody requestBody = request.body();

        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            // Writes the body into a separate buffer for logging. The charset is UTF-8 unless the
            // content type names another one.
            requestBody.writeTo(requestBuffer);

            Charset charset = Charset.forName("UTF-8");

            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            LogUtil.i("*******************请求参数*******************");
            LogUtil.json(requestBuffer.readString(charset));
        }


        long t1 = System.nanoTime();//请求发起的时间

        Response response = chain.proceed(chain.request());

        long t2 = System.nanoTime();//收到响应的时间

        LogUtil.i("*******************请求头信息******************");
        // The nanosecond difference divided by 1e6 gives milliseconds, so 1,500,000 ns prints as
        // 1.5ms.
        LogUtil.i(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        MediaType mediaType = response.body().contentType();

        // string() reads the whole body into memory and closes it, which is why the response is
        // rebuilt below.
        String content = response.body().string();
        LogUtil.i("*******************响应数据*******************");
        LogUtil.json(content);

        //把返回的数据重新装进response
        Response newResponse = response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
        return newResponse;
    }
}
