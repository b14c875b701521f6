/*
 * Request parameter map. with() puts a pair and returns this map so calls chain, and a repeated
 * key overwrites the earlier value.
 */
package com.branolin.net.common;

import java.util.HashMap;

/**
 * 参数key-value
 */
public class ApiParams extends HashMap<String, Object> {
    private static final long serialVersionUID = 692133504822077495L;

    /**
     * 参数
     * @param key
     * @param value
     * @return
     */
    public ApiParams with(String key, Object value) {
        put(key, value);
        return this;
    }

}
