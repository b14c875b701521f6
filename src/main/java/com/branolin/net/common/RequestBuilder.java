/*
 * Collects the parts of an HTTP request through chained setters and builds either a plain or a
 * multipart request from them. Each setter stores one field and returns this builder. The short
 * aliases only forward to setUrl, setParams, setFiles, setDataClass or setDataClasses. build()
 * hands the fields as they stand to the chosen constructor, so anything never set arrives as null.
 */
package com.branolin.net.common;

import com.branolin.net.MultipartRequest;
import com.branolin.net.SimpleRequest;

import java.io.File;
import java.util.List;

public class RequestBuilder {
    private Object body;
    private Object tag;
    private Object payload;
    private String url;
    private HttpHeader headers;
    private ApiParams params;
    /**
     * Any non-null list, even an empty one, makes build() return a MultipartRequest.
     */
    private List<File> files;
    private Class dataClass;
    private Class itemClass;

    /**
     * Every field starts null, and nothing is checked before build().
     */
    public RequestBuilder(){
    }

    /**
     * body
     * @param body
     * @return
     */
    public RequestBuilder setBody(Object body){
        this.body = body;
        return this;
    }

    /**
     * tag
     * @param tag
     * @return
     */
    public RequestBuilder setTag(Object tag){
        this.tag = tag;
        return this;
    }

    /**
     * 负载
     * @param payload
     * @return
     */
    public RequestBuilder setPayload(Object payload){
        this.payload = payload;
        return this;
    }

    /**
     * url
     * @param url
     * @return
     */
    public RequestBuilder setUrl(String url){
        this.url = url;
        return this;
    }

    /**
     * http包头
     * @param headers
     * @return
     */
    public RequestBuilder setHeaders(HttpHeader headers){
        this.headers = headers;
        return this;
    }

    /**
     * 参数
     * @param params
     * @return
     */
    public RequestBuilder setParams(ApiParams params){
        // Stores the reference, so entries added to the same ApiParams later but before build()
        // are still included. A second call replaces the map rather than merging it.
        this.params = params;
        return this;
    }

    /**
     * 附件list
     * @param files
     * @return
     */
    public RequestBuilder setFiles(List<File> files){
        this.files = files;
        return this;
    }

    /**
     * Leaves itemClass untouched: setDataClasses(A, B) followed by setDataClass(C) leaves C with
     * B.
     */
    public RequestBuilder setDataClass(Class dataClass){
        this.dataClass = dataClass;
        return this;
    }

    public RequestBuilder setDataClasses(Class dataClass, Class itemClass){
        this.dataClass = dataClass;
        this.itemClass = itemClass;
        return this;
    }

    /**
     * In the aliases below, the one-class forms keep itemClass and the two-class forms set both
     * classes.
     */
    public RequestBuilder url(String url){ return setUrl(url); }
    public RequestBuilder params(ApiParams params){ return setParams(params); }
    public RequestBuilder files(List<File> files){ return setFiles(files); }
    public RequestBuilder dataClass(Class dataClass){ return setDataClass(dataClass); }
    public RequestBuilder clazz(Class dataClass){ return setDataClass(dataClass); }
    public RequestBuilder clazz(Class dataClass, Class itemClass){ return setDataClasses(dataClass, itemClass); }
    public RequestBuilder responseType(Class dataClass){ return setDataClass(dataClass); }
    public RequestBuilder responseType(Class dataClass, Class itemClass){ return setDataClasses(dataClass, itemClass); }
    public RequestBuilder responseClass(Class dataClass){ return setDataClass(dataClass); }
    public RequestBuilder responseClass(Class dataClass, Class itemClass){ return setDataClasses(dataClass, itemClass); }
    public RequestBuilder parseType(Class dataClass, Class itemClass){ return setDataClasses(dataClass, itemClass); }
    public RequestBuilder wrappedResponseType(Class dataClass, Class itemClass){ return setDataClasses(dataClass, itemClass); }
    public RequestBuilder wrappedResponseClass(Class dataClass, Class itemClass){ return setDataClasses(dataClass, itemClass); }
    public RequestBuilder genericResponseType(Class dataClass, Class itemClass){ return setDataClasses(dataClass, itemClass); }
    public RequestBuilder genericDataClass(Class dataClass, Class itemClass){ return setDataClasses(dataClass, itemClass); }

    /**
     * 返回实例（选择MultipartRequest or SimpleRequest）
     * @return
     */
    public Request build(){
        // Only files decides the type; every other field goes to both constructors the same way.
        if(files == null){
            return new SimpleRequest(body, tag, payload, url, headers, params, dataClass, itemClass);
        }else{
            return new MultipartRequest(body, tag, payload, url, headers, params, files, dataClass, itemClass);
        }
    }
}
