/*
 * Base for request objects that carry a tag target, a LoadView and a typed payload, and turn them
 * into a RequestBuilder. buildRequest returns a new builder each call, with target as tag, client
 * as owner and payload as scope.
 */
package com.branolin.me.base.request;

import com.branolin.net.callback.LoadView;
import com.branolin.net.request.RequestBuilder;

/**
 * @ 类描述：请求基类
 */

public abstract class ApiRequest<T> {

    protected Object target;

    protected LoadView client;

    protected T payload;

    protected LoadView callback;

    protected T data;

    public ApiRequest(Object target, LoadView client, T payload) {
        this.target = target;
        this.client = client;
        this.payload = payload;
        // callback and data hold the same references as client and payload, but they are separate
        // fields, so reassigning one does not change the other.
        this.callback = client;
        this.data = payload;
    }



    protected RequestBuilder toRequestModel() {
        RequestBuilder builder = new RequestBuilder();
        builder.setTag(target);
        builder.setOwner(client);
        builder.setScope(payload);
        return builder;
    }

    protected RequestBuilder buildRequest() {
        return toRequestModel();
    }

}
