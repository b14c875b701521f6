/*
 * Sends params as the body of a POST to url and hands the reply to a BaseCallback. It follows the
 * same order as the multipart sender: the response classes go onto the callback, the endpoint is
 * chosen by whether headers exist, and the tag is registered with its owner, scope and call. Only
 * then is the call enqueued.
 */
package com.branolin.net;

import com.branolin.net.call.ApiClient;
import com.branolin.net.call.CallManager;
import com.branolin.net.call.TaggedObjectRegistry;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.common.Request;

import retrofit2.Call;

/**
 * Simple request sending to specific endpoint.
 */
public class SimpleRequest implements Request {
    private Object tag;
    private Object owner;
    private Object scope;
    private String url;
    private HttpHeader headers;
    private ApiParams params;
    private Class dataClass;
    private Class altDataClass;

    public SimpleRequest(Object tag, Object owner, Object scope,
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
    public void execute(BaseCallback callback) {
        callback.setDataClasses(dataClass, altDataClass);
        Call call;
        // A null headers object selects the plain POST; any non-null one, even an empty one, uses
        // the header-map variant.
        if (headers == null) {
            call = ApiClient.getApiService().postRequest(url, params);
        } else {
            call = ApiClient.getApiService().postWithHeaders(url, headers, params);
        }
        TaggedObjectRegistry.getInstance().add(tag, owner, scope);
        CallManager.getInstance().add(tag, call);
        call.enqueue(callback);
    }
}
