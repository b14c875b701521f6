/*
 * Sends one shop API request through the ShopApiClient service and routes the reply to an
 * ApiCallback. With no headers it issues a GET on url alone; with headers it POSTs params along
 * with them. Before enqueueing, it sets the response classes on the callback and registers the tag
 * with its owner, scope and call.
 */
package com.branolin.net.request;

import com.branolin.net.call.CallManager;
import com.branolin.net.call.TaggedObjectRegistry;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;

import retrofit2.Call;

/**
 * General API Request
 */
public class ApiRequest implements RequestSender {
    private Object tag;
    private Object owner;
    private Object scope;
    private String url;
    private HttpHeader headers;
    private ApiParams params;
    private Class dataClass;
    private Class altDataClass;

    public ApiRequest(Object tag, Object owner, Object scope,
                      String url, HttpHeader headers, ApiParams params,
                      Class dataClass, Class altDataClass) {
        this.tag = tag;
        this.owner = owner;
        this.scope = scope;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.dataClass = dataClass;
        this.altDataClass = altDataClass;
    }

    @Override
    public void send(ApiCallback callback) {
        callback.setDataClasses(dataClass, altDataClass);
        Call call;
        if (headers == null) {
            call = ShopApiClient.getService().getRequest(url);
        } else {
            call = ShopApiClient.getService().postWithHeaders(url, headers, params);
        }
        TaggedObjectRegistry.getInstance().add(tag, owner, scope);
        CallManager.getInstance().add(tag, call);
        // enqueue returns at once. ShopApiClient sets no callback executor, so Retrofit delivers
        // the reply on Android's main thread.
        call.enqueue(callback);
    }
}
