/*
 * Declares generic Retrofit calls that take their target through @Url, so one service can reach
 * any endpoint. All replies arrive as an untyped Object and are converted later.
 */
package com.branolin.net;

import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 *  Retrofit service with generic endpoints addressed by URL
 */
public interface ApiService {
	@GET
	Call<Object> getRequest(@Url String url);

    @POST
    Call<Object> postRequest(@Url String url, @Body ApiParams parameters);

	@POST
	Call<Object> postWithHeaders(@Url String url, @HeaderMap HttpHeader headers, @Body ApiParams parameters);

	/**
	 * Here params become URL query parameters, while the multipart body carries the uploaded
	 * parts.
	 */
	@POST
	Call<Object> postQueryWithBody(@Url String url,
								   @QueryMap ApiParams parameters,
								   @Body MultipartBody body);

	@POST
	Call<Object> postWithHeadersAndQuery(@Url String url,
										 @HeaderMap HttpHeader headers,
										 @QueryMap ApiParams parameters,
										 @Body MultipartBody body);
}
