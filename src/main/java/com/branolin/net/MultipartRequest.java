/*
 * Uploads a list of files as one multipart POST and reports the result through a BaseCallback.
 * execute sets the expected response classes on the callback, builds the body and picks the
 * endpoint variant by whether headers exist. It then records the tag with its owner and scope,
 * records the call under that tag, and enqueues the call so it runs asynchronously.
 */
package com.branolin.net;

import com.branolin.net.call.ApiClient;
import com.branolin.net.call.CallManager;
import com.branolin.net.call.TaggedObjectRegistry;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.common.Request;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Multipart request sending to specific endpoint.
 */
public class MultipartRequest implements Request {
    private Object tag;
    private Object owner;
    private Object scope;
    private String url;
    private HttpHeader headers;
    private ApiParams params;
    private List<File> files;
    private Class dataClass;
    private Class altDataClass;

    public MultipartRequest(Object tag, Object owner, Object scope,
                            String url, HttpHeader headers, ApiParams params, List<File> files,
                            Class dataClass, Class altDataClass) {
        this.tag = tag;
        this.owner = owner;
        this.scope = scope;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.files = files;
        this.dataClass = dataClass;
        this.altDataClass = altDataClass;
    }

    @Override
    public void execute(BaseCallback callback) {
        // These are set before enqueue, so the callback already knows the target classes when the
        // response arrives.
        callback.setDataClasses(dataClass, altDataClass);
        MultipartBody body = buildMultipartBody(this.files);
        Call call;
        if (headers == null) {
            call = ApiClient.getApiService().postQueryWithBody(url, params, body);
        } else {
            call = ApiClient.getApiService().postWithHeadersAndQuery(url, headers, params, body);
        }
        // Both registrations happen before enqueue, so the call is known under its tag even if the
        // response comes back quickly.
        TaggedObjectRegistry.getInstance().add(tag, owner, scope);
        CallManager.getInstance().add(tag, call);
        call.enqueue(callback);
    }

    private MultipartBody buildMultipartBody(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Each file becomes a part named file, with its own file name and an image/png type
        // whatever its extension. For example, a.jpg and b.png give two parts named file, both
        // typed image/png. An empty list leaves no parts, and OkHttp's build rejects that.
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
