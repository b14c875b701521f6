/*
 * Base for request objects holding a body target, a LoadView callback and a typed payload, which
 * subclasses turn into a RequestBuilder.
 */
package com.branolin.me.base;

import com.branolin.net.callback.LoadView;
import com.branolin.net.common.RequestBuilder;

public abstract class BaseRequest<T> {
    protected Object target;
    protected LoadView callback;
    protected T data;

    public BaseRequest(Object target, LoadView callback, T data) {
        this.target = target;
        this.callback = callback;
        this.data = data;
    }

    /**
     * Returns a new builder on each call, with the callback doubling as its tag.
     */
    protected RequestBuilder buildRequest(){
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setBody(target);
        requestBuilder.setTag(callback);
        requestBuilder.setPayload(data);
        return requestBuilder;
    }


}
