/*
 * Turns a Retrofit reply into one of three outcomes: onSuccess with the parsed object,
 * onSessionExpired, or onError. The reply must be HTTP 200 with a body that parses into a
 * BaseDatamall, whose statusCode then picks the branch: 200 means success and -1 means an expired
 * session. By default onSessionExpired and onError forward to the overridable onTokenInvalid and
 * onFailure hooks.
 */
package com.branolin.net.request;

import android.util.Log;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.util.HttpErrorUtil;
import com.branolin.net.common.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of one call
 */
public abstract class ApiCallback<T> implements Callback<Object> {
    private Class dataClass;
    private Class altDataClass;

    public void setDataClass(Class dataClass) {
        this.dataClass = dataClass;
    }

    public void setDataClasses(Class dataClass, Class altDataClass) {
        this.dataClass = dataClass;
        this.altDataClass = altDataClass;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Log.d("response.toString ",response.toString()+"KK");
        // Any code other than 200, including other 2xx codes, counts as a failure. HttpErrorUtil
        // shows the code, and onError gets a generic message with no code.
        if (response.code() != 200) {
            HttpErrorUtil.showErrorMessage(response.code());
            onError(App.getInstance().getString(R.string.load_fail), null);
        } else if (response.body() == null) {
            onError(App.getInstance().getString(R.string.no_data), null);
        } else {
            BaseDatamall datamall;
            // A parse exception, a result that is not a BaseDatamall, or a null result (whose
            // toString throws) all reach the catch and report a data error.
            try {
                datamall = parseResponse(response.body());
                Log.e("testt", datamall.toString());
            } catch (Exception e) {
                Log.e("testt", String.valueOf(e.getMessage()));
                onError(App.getInstance().getString(R.string.data_error), null);
                return;
            }
            if (200 == datamall.getStatusCode()) {
                onSuccess((T)datamall);
            } else if (-1 == datamall.getStatusCode()) {
                // on session expired
                onSessionExpired();
            } else {
                // on error
                onError(datamall.getMessage(), datamall.getStatusCode());
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A cancelled call ends silently, with no hook called.
        if (!call.isCanceled()) {
            onError(App.getInstance().getString(R.string.net_error), null);
        }
    }

    public abstract void onSuccess(T data);

    public void onSessionExpired(){ onTokenInvalid(); }

    public void onError(String errorMessage, Integer errorCode){ onFailure(errorMessage, errorCode); }

    public void onTokenInvalid(){ }

    public void onFailure(String errorMessage, Integer errorCode){ }

    /**
     * With both classes set, the reply is parsed as a nested object of the two; otherwise the one
     * that is set is used.
     */
    public <T> T parseResponse(Object data) {
        Log.d("123",data.toString());
        if (dataClass != null && altDataClass != null) {
            return (T) JsonUtils.toNestedObject(data, dataClass, altDataClass);
        } else if (dataClass != null) {
            return (T) JsonUtils.toObject(data, dataClass);
        } else {
            return (T) JsonUtils.toObject(data, altDataClass);
        }
    }
}
