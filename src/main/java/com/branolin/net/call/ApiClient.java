/*
 * Lazily builds one shared OkHttpClient and a Retrofit ApiService on top of it, both held in
 * static volatile fields. Either accessor calls initialize() on first use, which uses
 * double-checked locking on the class so that concurrent first calls build only once. The client
 * adds the token header interceptor and a delegating hostname verifier to every request. The
 * Retrofit instance parses bodies with FastJson against ApiUrl.baseUrl().
 */
package com.branolin.net.call;

import com.branolin.me.config.ApiUrl;
import com.branolin.net.ApiService;
import com.branolin.net.interceptor.TokenInterceptor;
import com.branolin.net.ssl2.ApiHostnameVerifier;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class ApiClient {

    private static volatile OkHttpClient client;
    private static volatile ApiService api;

    private ApiClient() {
    }

    /**
     * Both accessors build lazily on first use. client() returns the same OkHttpClient that backs
     * getApiService().
     */
    public static ApiService getApiService() {
        if (api == null) initialize();
        return api;
    }

    public static OkHttpClient client() {
        // Checks api rather than client because initialize() assigns client before api, so a
        // non-null api means client is already set.
        if (api == null) initialize();
        return client;
    }

    private static void initialize() {
        synchronized (ApiClient.class) {
            if (api == null) {
                //构建OkHttpClient
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.retryOnConnectionFailure(true)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(100, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .hostnameVerifier(new ApiHostnameVerifier())
                        .addInterceptor(new TokenInterceptor());

                client = builder.build();

                //Retrofit
                api = new Retrofit.Builder()
                        .baseUrl(ApiUrl.baseUrl())
                        .addConverterFactory(FastJsonConverterFactory.create())
                        .client(client)
                        .build()
                        .create(ApiService.class);
            }
        }

    }

}
