/*
 * Collects request settings through chained setters and turns them into a sendable ApiRequest.
 * Each setter and short alias stores one value and returns the same builder, so calls can be
 * chained in any order. build copies the current values into a new ApiRequest, so later setter
 * calls leave a built request unchanged, though the headers and params objects stay shared.
 */
package com.branolin.net.request;

import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;

import java.io.File;
import java.util.List;

public class RequestBuilder<T> {
    private Object tag;
    private Object owner;
    private Object scope;
    private String url;
    private HttpHeader headers;
    private String cacheKey;
    private ApiParams params;
    private List<File> files;
    private Class dataClass;
    private Class altDataClass;

    public RequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder setOwner(Object owner) {
        this.owner = owner;
        return this;
    }

    public RequestBuilder setScope(Object scope) {
        this.scope = scope;
        return this;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setHeaders(HttpHeader headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public RequestBuilder setParams(ApiParams params) {
        this.params = params;
        return this;
    }

    public RequestBuilder setFiles(List<File> files) {
        this.files = files;
        return this;
    }

    /**
     * Replaces only dataClass and keeps any earlier altDataClass. For example, clazz(A, B) then
     * clazz(C) leaves C and B, which ApiCallback parses as a nested pair.
     */
    public RequestBuilder setDataClass(Class dataClass) {
        this.dataClass = dataClass;
        return this;
    }

    public RequestBuilder setDataClasses(Class dataClass, Class altDataClass) {
        this.dataClass = dataClass;
        this.altDataClass = altDataClass;
        return this;
    }

    /**
     * Short aliases that forward to the setters above; header and headers do the same thing.
     */
    public RequestBuilder url(String url) { return setUrl(url); }
    public RequestBuilder params(ApiParams params) { return setParams(params); }
    public RequestBuilder header(HttpHeader headers) { return setHeaders(headers); }
    public RequestBuilder headers(HttpHeader headers) { return setHeaders(headers); }
    public RequestBuilder clazz(Class dataClass) { return setDataClass(dataClass); }
    public RequestBuilder clazz(Class dataClass, Class altDataClass) { return setDataClasses(dataClass, altDataClass); }
    public RequestBuilder responseType(Class dataClass, Class altDataClass) { return setDataClasses(dataClass, altDataClass); }

    /**
     * Fields that were never set stay null, and a null headers makes the request a GET on url.
     */
    public RequestSender build() {
     return new ApiRequest(tag, owner, scope, url, headers, params, dataClass, altDataClass);

    }

    public RequestSender buildKeyed(String cacheKey) {
      return new ApiRequest(tag, owner, scope, url, headers, params, dataClass, altDataClass);
    }
}
