/*
 * Mirrors RetrofitManager for the shop and repair endpoints. A lazily created singleton builds its
 * own Retrofit client against ApiUrl.baseShopUrl, with a 30-second connect timeout, string
 * responses and RxJava adapting. request turns an integer apiType from 0 to 20 into one ApiService
 * call, while requestSimple covers only the union-channels lookup. Each call runs on a new thread,
 * is observed on the Android main thread and ends in one StatusCallback.onStatus call: 0 with the
 * body text or 1 with the error text.
 */
package com.branolin.anew.net;

import android.util.Log;

import com.branolin.anew.api.ApiService;
import com.branolin.anew.api.StatusCallback;
import com.branolin.me.config.ApiUrl;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**新商城接口*/
public class ShopRetrofitManager {
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private Retrofit retrofit;
    /**
     * Static and separate from RetrofitManager's field of the same name, so shop calls resolve
     * against the shop base URL set in this constructor.
     */
    private static ApiService apiService;
    private static ShopRetrofitManager instance;
    /**
     * Limits only connection setup; read and write timeouts stay at OkHttp's defaults.
     */
    public static final int TIMEOUT_SECONDS = 30;
    private ShopRetrofitManager(){
        clientBuilder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        retrofit=new Retrofit.Builder()
                .client(clientBuilder.build())
                .baseUrl(ApiUrl.baseShopUrl())
                .addConverterFactory(StringConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        apiService=retrofit.create(ApiService.class);
    }

    public static ShopRetrofitManager getInstance(){
        if(instance==null){
            synchronized (ShopRetrofitManager.class){
                instance=new ShopRetrofitManager();
            }
        }
        return instance;
    }

    /**
     * apiType maps to an endpoint; for example, 1 adds an address from the map and 10 lists
     * products by category. Types 6, 12, 18 and 19 call endpoints that take no parameters, so the
     * map is ignored for them.
     */
    public void request(Map map, int apiType, final StatusCallback callback){
        Observable<String> observable=null;
        // No default branch: an apiType outside 0 to 20 leaves observable null, and the subscribe
        // chain below throws NullPointerException.
        switch (apiType){

            case 0:
                observable=apiService.getMaintenanceTypeDetail(map);
                break;

            case 1:
                observable=apiService.addRepairAddressByMap(map);
                break;

            case 2:
                observable=apiService.getUserRepairAddressList(map);
                break;

            case 3:
                observable=apiService.deleteRepairAddress(map);
                break;

            case 4:
                observable=apiService.replyRefund(map);
                break;

            case 5:
                // Same endpoint as RetrofitManager type 0, but here its relative path resolves
                // against the shop base URL.
                observable=apiService.getUnionChannels(map);
                break;


            case 6:
                observable=apiService.isMyOpen();
                break;


            case 7:
                observable=apiService.getCommentList(map);
                break;

            case 8:
                observable=apiService.getMallCompanyList(map);
                break;


            case 9:
                observable=apiService.getCategoryList(map);
                break;

            case 10:
                observable=apiService.getProductByCategoryId(map);
                break;

            case 11:
                observable=apiService.getCompanyProductList(map);
                break;

            case 12:
                observable=apiService.getHomeCategoryList();
                break;

            case 13:
                observable=apiService.registerPerson(map);
                break;

            case 14:
                observable=apiService.getPersonInfo(map);
                break;

            case 15:
                observable=apiService.getPersonOrderList(map);
                break;

            case 16:
                observable=apiService.receiveOrder(map);
                break;

            case 17:
                observable=apiService.subRefuseOrder(map);
                break;

            case 18:
                observable=apiService.getSubRefuseOrderText();
                break;

            case 19:
                observable=apiService.getHomeInfo();
                break;
            case 20:
                observable=apiService.getUserInteral(map);
                break;
        }
        // No Subscription is returned, so a caller cannot cancel a request once it has started.
        observable.subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                // The raw Subscriber type delivers Object; the cast relies on
                // StringConverterFactory producing String bodies.
                handleResult((String) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("123","RetrofitManager111---"+e.toString());
                // Code 1 signals failure and carries the exception's toString, not a message from
                // the server.
                callback.onStatus(1,e.toString());
            }

            public void handleResult(String data){
                Log.e("123","RetrofitManager111---"+data);
                callback.onStatus(0,data);
            }
        });
    }


    /**
     * Handles only apiType 0, which calls the union-channels endpoint against the shop base URL;
     * any other value leaves observable null.
     */
    public void requestSimple(Map map, int apiType, final StatusCallback callback){
        Observable<String> observable=null;
        switch (apiType){

            case 0:
                observable=apiService.getUnionChannels(map);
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
                Log.e("123","RetrofitManager111---"+e.toString());
                callback.onStatus(1,e.toString());
            }

            public void handleResult(String data){
                Log.e("123","RetrofitManager111---"+data);
                callback.onStatus(0,data);
            }
        });
    }


}
