/*
 * Wraps OkGo requests (GET, form POST and multipart uploads) and turns each response body into an
 * object of the same runtime class as the constructor's bean, using Gson. Each request is tagged
 * with this callback object. On success the body is logged and checked to be a JSON object. Parsed
 * objects go through onParsed to onSuccess, and the raw body goes through onResponse to onResult.
 * Transport errors are passed to the abstract onFailure. Subclasses implement onFailure and
 * override onSuccess or onResult as needed.
 */
package com.branolin.me.module.mallact.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义OkGo回调
 */
public abstract class ApiCallback<T> {

    /**
     * Only its runtime class is read, as the Gson target type, so it must be non-null;
     * bean.getClass() on null throws NullPointerException inside each success handler.
     */
    private T bean;

    public ApiCallback(T bean) {
        this.bean = bean;
    }

    /**
     * Sends the map entries as request parameters through params(vs); the parse attempt runs
     * first, and onResponse runs afterwards whether or not parsing succeeded.
     */
    public void postJson(final String url, HashMap<String, String> vs) {
        // Every request from this instance carries the same tag, so OkGo's tag-based cancellation
        // can stop them together.
        PostRequest s = OkGo.post(url).tag(this);
        PostRequest r = s.params(vs);
        r.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println("请求URL:" + url);
                System.out.println("返回json:" + s);
                try {
                    // new JSONObject throws JSONException for anything but a JSON object, so a
                    // body of "[]" or an HTML error page skips onParsed; the exception is only
                    // printed.
                    new JSONObject(s); // 校验JSON格式
                    Gson gson = new Gson();
                    // The unchecked cast holds because Gson builds an instance of bean's concrete
                    // class.
                    onParsed((T) gson.fromJson(s, bean.getClass()));
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Outside the try, so callers always get the raw text, even when parsing failed.
                onResponse(s, url);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onFailure(call, response, e);
            }
        });
    }


    /**
     * Unlike the POST methods, onResponse is called inside the try, before parsing.
     */
    public void getJson(final String url) {
        GetRequest s = OkGo.get(url).tag(this);
        GetRequest r = s;
        r.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println("请求URL:" + url);
                System.out.println("返回json:" + s);
                try {
                    new JSONObject(s); // 校验JSON格式
                    // Because this sits after the JSON-object check, onResult is skipped for
                    // non-object bodies and runs before onSuccess for valid ones.
                    onResponse(s, url);

                    Gson gson = new Gson();
                    onParsed((T) gson.fromJson(s, bean.getClass()));

                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onFailure(call, response, e);
            }
        });
    }

    /**
     * Same request flow and callback order as getJson.
     */
    public void getJsonCopy(final String url) {
        GetRequest s = OkGo.get(url).tag(this);
        GetRequest r = s;
        r.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println("请求URL:" + url);
                System.out.println("返回json:" + s);
                try {
                    new JSONObject(s); // 校验JSON格式
                    onResponse(s, url);

                    Gson gson = new Gson();
                    onParsed((T) gson.fromJson(s, bean.getClass()));

                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onFailure(call, response, e);
            }
        });
    }


    /**
     * Multipart POST that sends the string fields in vs and attaches every file in f under the
     * part name "Image".
     */
    public void postImages(final String url, HashMap<String, String> vs, List<File> f) {
        PostRequest s = OkGo.post(url).tag(this);
        PostRequest r = s.params(vs);
        // isMultipart(true) switches the body to multipart encoding so the string fields travel in
        // the same request as the files.
        PostRequest s2 = r.isMultipart(true).addFileParams("Image",
                f);
        s2.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println("!!!!!!!!!!!!!!!!!!!! ss:" + s);
                Log.i("GHGHGH", s);
                try {
                    new JSONObject(s); // 校验JSON格式
                    Gson gson = new Gson();
                    onParsed((T) gson.fromJson(s, bean.getClass()));
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                onResponse(s, url);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.i("GHGHGH", String.valueOf(e.getMessage()));
                onFailure(call, response, e);
            }
        });

    }

    /**
     * Same flow as postImages, but the files go under the part name "PersonImg".
     */
    public void postPersonImages(final String url, HashMap<String, String> vs, List<File> f) {
        PostRequest s = OkGo.post(url).tag(this);
        PostRequest r = s.params(vs);
        PostRequest s2 = r.isMultipart(true).addFileParams("PersonImg",
                f);
        s2.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println("!!!!!!!!!!!!!!!!!!!! ss:" + s);
                Log.i("GHGHGH", s);
                try {
                    new JSONObject(s); // 校验JSON格式
                    Gson gson = new Gson();
                    onParsed((T) gson.fromJson(s, bean.getClass()));
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                onResponse(s, url);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.i("GHGHGH", String.valueOf(e.getMessage()));
                onFailure(call, response, e);
            }
        });

    }

    /**
     * Same flow as postImages, but the files go under the part name "CommentImage".
     */
    public void postCommentImages(final String url, HashMap<String, String> vs, List<File> f) {
        PostRequest s = OkGo.post(url).tag(this);
        PostRequest r = s.params(vs);
        PostRequest s2 = r.isMultipart(true).addFileParams("CommentImage",
                f);
        s2.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println("!!!!!!!!!!!!!!!!!!!! ss:" + s);
                Log.i("GHGHGH", s);
                try {
                    new JSONObject(s); // 校验JSON格式
                    Gson gson = new Gson();
                    onParsed((T) gson.fromJson(s, bean.getClass()));
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                onResponse(s, url);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.i("GHGHGH", String.valueOf(e.getMessage()));
                onFailure(call, response, e);
            }
        });

    }
    /**
     * Sends vs as plain request parameters and follows postJson's order: parse attempt first, then
     * the raw body.
     */
    public void postForm(final String url, HashMap<String, String> vs, List<File> f) {
        PostRequest s = OkGo.post(url).tag(this);
        PostRequest r = s.params(vs);
        r.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println("!!!!!!!!!!!!!!!!!!!! ss:" + s);
                try {
                    new JSONObject(s); // 校验JSON格式
                    Gson gson = new Gson();
                    onParsed((T) gson.fromJson(s, bean.getClass()));
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                onResponse(s, url);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onFailure(call, response, e);
            }
        });

    }

    /**
     * Uploads a single file; the parse and raw-body steps follow the same order as postImages.
     */
    public void postFile(final String url, HashMap<String, String> vs, File f) {
        PostRequest s = OkGo.post(url).tag(this);
        PostRequest r = s.params(vs);
        // Sends f as a multipart part named "file", next to the string fields in vs.
        PostRequest s2 = r.isMultipart(true).addFileParams("file", Arrays.asList(f));
        s2.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println("!!!!!!!!!!!!!!!!!!!! ss:" + s);
                try {
                    new JSONObject(s); // 校验JSON格式
                    Gson gson = new Gson();
                    onParsed((T) gson.fromJson(s, bean.getClass()));
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                onResponse(s, url);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }

    //解析
    public void onParsed(T bean) { onSuccess(bean); }

    //返回原始json
    public void onResponse(String json, String url) { onResult(json, url); }

    /**
     * Default does nothing; override it to receive the object produced by Gson.
     */
    public void onSuccess(T bean) { }

    /**
     * Default does nothing; override it to receive the unparsed body together with the URL that
     * produced it.
     */
    public void onResult(String json, String url) { }

    //捕捉错误
    public abstract void onFailure(Call call, Response response, Exception e);


}
