/*
 * Header map for a request. with() puts a pair and returns this map for chaining, and a repeated
 * name keeps only the last value.
 */
package com.branolin.net.common;

import java.util.HashMap;

/**
 * http包头
 */
public class HttpHeader extends HashMap<String, Object> {
    private static final long serialVersionUID = 692133504822077495L;

    /**
     * 包头参数
     * @param key
     * @param value
     * @return
     */
    public HttpHeader with(String key, Object value) {
        put(key, value);
        return this;
    }

}
