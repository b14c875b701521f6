/*
 * Lazily builds one OkHttp client and one Retrofit ApiService aimed at the shop base URL, and
 * hands out both. Either getter runs initialize on first use, and service is assigned last, so a
 * non-null service is always fully built.
 */
package com.branolin.net.request;

import com.branolin.me.config.ApiUrl;
import com.branolin.net.ApiService;
import com.branolin.net.call.ApiClient;
import com.branolin.net.ssl2.ApiHostnameVerifier;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * - Get initialized API service
 * - Get the HTTP client behind it
 */
public class ShopApiClient {
    /**
     * httpClient is written before this volatile field, so a thread that sees service as non-null
     * also sees httpClient.
     */
    private static volatile ApiService service;
    private static OkHttpClient httpClient;

    private ShopApiClient() { }

    public static ApiService getService() {
        if (service == null) {
            initialize();
        }
        return service;
    }

    public static OkHttpClient getHttpClient() {
        if (service == null) {
            initialize();
        }
        return httpClient;
    }

    /**
     * Double-checked under ApiClient's class lock, so the two clients never initialize at the same
     * time and only the first caller builds.
     */
    private static void initialize() {
        // Shares its lock with the other ApiClient
        synchronized (ApiClient.class) {
            if (service == null) {
                // Failed connections are retried, with 60 s to connect, 100 s to read and 60 s to
                // write.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();

                // Timeout settings
                builder.retryOnConnectionFailure(true)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(100, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .hostnameVerifier(new ApiHostnameVerifier());

                // Creating APIService through Retrofit
                httpClient=builder.build();
                // FastJson converts replies into the untyped Object that the ApiService methods
                // return.
                Retrofit restAdapter = new Retrofit.Builder()
                        .baseUrl(ApiUrl.baseShopUrl())
                        .addConverterFactory(FastJsonConverterFactory.create())
                        .client(httpClient)
                        .build();

                service = restAdapter.create(ApiService.class);
            }
        }
    }
}
