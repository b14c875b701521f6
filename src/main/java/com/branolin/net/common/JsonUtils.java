/*
 * Wraps fastjson to convert between objects, JSON text, lists and generic types. Each to* method
 * reshapes any object by serializing it to a JSON string and then parsing that string into the
 * target type. The static block turns on JavaBean-compatible property naming once, when the class
 * loads.
 */
package com.branolin.net.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {

    static {
        // 兼容JavaBean属性命名
        TypeUtils.compatibleWithJavaBean = true;
    }

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static JSONObject parseJsonObject(String json) {
        return JSON.parseObject(json);
    }

    public static JSONObject toJsonObject(Object obj) {
        return parseJsonObject(toJson(obj));
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T> List<T> toList(Object obj, Class<T> clazz) {
        return parseList(toJson(obj), clazz);
    }

    /**
     * Returns null instead of throwing when fastjson raises JSONException; other exceptions still
     * propagate.
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        T result = null;
        try {
            result = JSON.parseObject(json,clazz);
        }
        catch (JSONException j) {
            j.fillInStackTrace();
        }
        return result;
    }

    /**
     * Unlike parseObject, a JSONException here reaches the caller.
     */
    public static <T> T toObject(Object obj, Class<T> clazz) {
        return JSON.parseObject(toJson(obj), clazz);
    }

    public static <T> T parseBytes(byte[] bytes, Class<T> clazz) {
        // new String(bytes) decodes with the platform default charset.
        return parseObject(new String(bytes), clazz);
    }

    public static <T> T toNestedObject(Object obj, Class<T> wrapper,
            final Class<T> clazz) {
        // Parses as the generic type wrapper<clazz>.
        return JSON.parseObject(toJson(obj), parameterizedType(wrapper, clazz));
    }

    /**
     * Anonymous ParameterizedType that lets fastjson resolve type arguments; a null owner marks a
     * top-level type.
     */
    static ParameterizedType parameterizedType(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

}
