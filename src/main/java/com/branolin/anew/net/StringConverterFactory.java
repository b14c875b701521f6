package com.branolin.anew.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** Converter factory that returns response bodies as plain strings. */
public  class StringConverterFactory extends Converter.Factory {

    /** Returns a new instance of {@link StringConverterFactory}. */
    public static StringConverterFactory createDefault() {
        return createWithGson("");
    }

    /**
     * Returns a new instance of {@link StringConverterFactory}.
     *
     * @throws NullPointerException if {@code gson == null}
     */
    public static StringConverterFactory createWithGson(String gson) {
        return new StringConverterFactory(gson);
    }

    private final String gson;

    private StringConverterFactory(String gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * The declared type and annotations are ignored, so every ApiService method must declare a
     * String result.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                               Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                return readBody(value);
            }

            public Object readBody(ResponseBody body) throws IOException {
                // A contentLength of 0 yields null. Unknown length (-1) still reads the body, and
                // string() consumes it.
                return body.contentLength() != 0 ? body.string() : null;
            }
        };
    }
}
