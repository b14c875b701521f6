/*
 * Sends requests to the main API base URL through a lazily created singleton. The singleton owns
 * one Retrofit client with a 30-second connect timeout, responses converted to raw strings, and
 * RxJava call adapting. Callers choose an endpoint by passing ApiParams to requestWithParams, or a
 * query map plus an integer apiType to request. Both methods subscribe on a new thread, deliver on
 * the Android main thread and report through StatusCallback: code 0 with the response text, or
 * code 1 with the error's toString.
 */
package com.branolin.anew.net;

import android.util.Log;

import com.branolin.anew.api.ApiService;
import com.branolin.anew.api.StatusCallback;
import com.branolin.me.config.ApiUrl;
import com.branolin.net.common.ApiParams;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RetrofitManager {
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private Retrofit retrofit;
    /**
     * Static, so it is reassigned whenever a manager is constructed; the request methods read this
     * field, not the retrofit field.
     */
    private static ApiService apiService;
    private static RetrofitManager instance;
    /**
     * Applies only to connecting; read and write timeouts keep OkHttp's defaults.
     */
    public static final int TIMEOUT_SECONDS = 30;
    private RetrofitManager(){
        clientBuilder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        retrofit=new Retrofit.Builder()
            .client(clientBuilder.build())
            .baseUrl(ApiUrl.baseUrl())
                .addConverterFactory(StringConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();

        apiService=retrofit.create(ApiService.class);
    }

    public static RetrofitManager getInstance(){
        if(instance==null){
            synchronized (RetrofitManager.class){
                instance=new RetrofitManager();
            }
        }
        return instance;
    }

    /**
     * apiType is not consulted; every call goes to getUserWallet with the given body.
     */
    public void requestWithParams(ApiParams apiParams, int apiType, final StatusCallback callback){
        Observable<String> observable = null;

        observable=apiService.getUserWallet(apiParams);

        observable.subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                // The subscriber is raw-typed, so values arrive as Object and are cast back to the
                // String produced by the converter.
                handleResult((String) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("123","RetrofitManager222---"+e.toString());
                callback.onStatus(1,e.toString());
            }

            public void handleResult(String data){
                Log.e("123","RetrofitManager222---"+data);
                callback.onStatus(0,data);
            }
        });
    }

    public void request(Map map, int apiType, final StatusCallback callback){
        Observable<String> observable=null;
        // apiType selects the endpoint; for example, 3 calls getDesktopBalance with the map.
        // Values outside 0 to 7 leave observable null, so the subscribe chain below throws
        // NullPointerException.
        switch (apiType){

            case 0:
                observable=apiService.getUnionChannels(map);
                break;

            case 1:
                observable=apiService.getPosUserInfo(map);
                break;
            case 2:
                observable=apiService.savePosUserInfo(map);
                break;
            case 3:
                observable=apiService.getDesktopBalance(map);
                break;
                
            case 4:
                observable=apiService.getDesktopOrders(map);
                break;
                
            case 5:
                observable=apiService.getUserDestroy(map);
                break;
                
            case 6:
                observable=apiService.applyUserDestroy(map);
                break;
                
            case 7:
                observable=apiService.spreadProfits(map);
                break;    
        }
        observable.subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((String) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("123","RetrofitManager222---"+e.toString());
                callback.onStatus(1,e.toString());
            }

            public void handleResult(String data){
                Log.e("123","RetrofitManager222---"+data);
                callback.onStatus(0,data);
            }
        });
   }
}
