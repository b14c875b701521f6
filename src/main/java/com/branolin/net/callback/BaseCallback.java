/*
 * Turns a Retrofit response into a success, invalid-token or error callback for subclasses.
 * onResponse rejects non-200 HTTP codes and empty bodies, parses the body again with parseResponse
 * using the classes from setDataClass or setDataClasses, and then branches on the code inside the
 * parsed BaseData.
 */
package com.branolin.net.callback;

import android.util.Log;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.product.request.CollectMoneyRequest.LogHelper;
import com.branolin.me.util.HttpErrorUtil;
import com.branolin.net.common.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接口请求结果base callback
 */
public abstract class BaseCallback<T> implements Callback<Object>{

    private Class dataClass;
    private Class wrapperClass;

    public void setDataClass(Class dataClass){
        this.dataClass = dataClass;
    }

    public void setDataClasses(Class dataClass, Class wrapperClass) {
        this.dataClass = dataClass;
        this.wrapperClass = wrapperClass;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if(response.code() != 200){
            HttpErrorUtil.showErrorMessage(response.code());
            onError(App.getInstance().getString(R.string.load_fail), null);
            return;
        }

        if(response.body() == null){
            onError(App.getInstance().getString(R.string.no_data), null);       //数据为null
            return;
        }

        BaseData data;
        // A parse failure is reported as data_error. So is a result that is not a BaseData,
        // because the cast runs at this assignment inside the try.
        try{

            LogHelper.printLong("", response.body().toString());
            // 解析成基础类方便判断
            data = parseResponse(response.body());
        }
        catch (Exception e){
            Log.e("testt",String.valueOf(e.getMessage()));
            onError(App.getInstance().getString(R.string.data_error), null);
            return;
        }

        Log.d("xxxx",data.getCode()+"xxx");
        if (data.getCode()==200){

        }
        Log.d("1233", String.valueOf(data.getMessage()));
        // Branches on the body's own code, not the HTTP status. 200 succeeds and -1 means an
        // invalid token. Any other code goes to onError with the server message and code.
        if (200 == data.getCode()){  //OK
            onSuccess((T) data);
        }
        else if (-1 == data.getCode()) { //Token非法
            onTokenInvalid();
        }
        else {
            onError(data.getMessage(), data.getCode());
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Cancelled calls report nothing.
        if (!call.isCanceled()) {
            onError(App.getInstance().getString(R.string.net_error), null);
        }
    }

    /**
     * 解析结果
     * @param object
     * @param <T>
     * @return
     */
    public <T> T parseResponse(Object object){
        Log.d("请求返回的json是",object.toString());
        // Example: setDataClasses(Page.class, Item.class) parses as Page<Item>, and
        // setDataClass(User.class) parses as User. If only wrapperClass is set, it is used as the
        // whole target.
        if (dataClass != null && wrapperClass != null) {
            return (T) JsonUtils.toNestedObject(object, dataClass, wrapperClass);
        }

        if (dataClass != null) {
            return (T) JsonUtils.toObject(object, dataClass);
        }

        return (T) JsonUtils.toObject(object, wrapperClass);
    }

    /**
     * 成功返回
     * @param code
     */
    public abstract void onSuccess(T code);

    /**
     * 错误
     */
    public void onError(String msgInfo, Integer errCode){ onFailure(msgInfo, errCode); }

    /**
     * Default error hook, reached through onError and empty unless overridden. errCode is null for
     * network, HTTP-status, empty-body and parse failures.
     */
    public void onFailure(String msgInfo, Integer errCode){ }


    public abstract void onTokenInvalid();

}
