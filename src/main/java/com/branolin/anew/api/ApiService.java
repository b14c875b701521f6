/*
 * Declares the HTTP endpoints as a Retrofit interface. RetrofitManager and ShopRetrofitManager
 * each build their own implementation against a different base URL and pick methods by an integer
 * apiType. Every method except postRaw returns an RxJava Observable of the raw response text,
 * because both managers register StringConverterFactory, and the request starts when a caller
 * subscribes. Parameters go into the URL query string through @Query or @QueryMap, even on POST
 * endpoints; only getUserWallet and postRaw send an ApiParams body. Paths that begin with a slash
 * resolve from the host root rather than below the base URL's path.
 */
package com.branolin.anew.api;

import com.branolin.net.common.ApiParams;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    //新商城
    @GET("api/Home/IsMYOpen")
    Observable<String> isMyOpen();
    //添加用户地址
    @POST("api/RepairAddress/AddRepairAddress")
    Observable<String> addRepairAddress(@Query("UserId") int userid, @Query("Contacts") String Contacts, @Query("MobileNo") String MobileNo,
                                 @Query("AddressDetail") String AddressDetail, @Query("IsDefault") int IsDefault, @Query("ProvinceName") String ProvinceName,
                                 @Query("CityName") String cityName, @Query("AreaName") String areaName);

    /**
     * Used by RetrofitManager.requestWithParams; the ApiParams object is sent as the request body,
     * not as query parameters.
     */
    @POST("app/wallet/getUserWallet.htm")
    Observable<String> getUserWallet(@Body ApiParams apiParams);


    /**
     * Shop endpoint, reached as ShopRetrofitManager type 0; the map entries become URL query
     * parameters on this POST.
     */
    @POST("api/RepairQianlianHome/GetMaintenanceTypeDetailByClassifyId")
    Observable<String> getMaintenanceTypeDetail(@QueryMap Map<String,String> map);

    @GET("api/RepairQianlianHome/MYHOmeCategroyList")
    Observable<String> getHomeCategoryList();

    /**
     * Same path as addRepairAddress, but the caller chooses which query fields to send through the
     * map (shop type 1).
     */
    @POST("api/RepairAddress/AddRepairAddress")
    Observable<String> addRepairAddressByMap(@QueryMap Map<String,String> map);

    /**
     * Takes no parameters, so ShopRetrofitManager type 18 ignores the map it is given.
     */
    @GET("api/RepairPerson/SubRefuseOrderText")
    Observable<String> getSubRefuseOrderText();

    @POST("api/RepairAddress/GetUserRepairAddressList")
    Observable<String> getUserRepairAddressList(@QueryMap Map<String,String> map);

    @GET("api/RepairQianlianHome/MYHomeInfo")
    Observable<String> getHomeInfo();

    @POST("api/RepairAddress/DeleteRepairAddress")
    Observable<String> deleteRepairAddress(@QueryMap Map<String,String> map);

    @GET("api/RepairQianlianHome/ReplyRefund")
    Observable<String> replyRefund(@QueryMap Map<String,String> map);

    /**
     * Reached through RetrofitManager type 0, ShopRetrofitManager type 5 and requestSimple type 0,
     * so this relative path resolves against whichever base URL that manager was built with.
     */
    @POST("app/payment/unionChannels.htm")
    Observable<String> getUnionChannels(@QueryMap Map<String,String> map);

    /**获取PosUserInfo*/
    @GET("app/user/getPosUserInfo.htm")
    Observable<String> getPosUserInfo(@QueryMap Map<String,String> map);

    /**设置PosUserInfo*/
    @GET("app/user/savePosUserInfo.htm")
    Observable<String> savePosUserInfo(@QueryMap Map<String,String> map);

    /**新商城*/
    @GET("api/MallComment/GetCommentList")
    Observable<String> getCommentList(@QueryMap Map<String,String> map);

    /**新商城*/
    @GET("api/MallProduct/MallCompanyList")
    Observable<String> getMallCompanyList(@QueryMap Map<String,String> map);

    /**新商城*/
    @GET("api/QLMallCategory/GetCategoryList")
    Observable<String> getCategoryList(@QueryMap Map<String,String> map);

    /**按分类获取商品*/
    @GET("api/MallProduct/GetProductByCateId")
    Observable<String> getProductByCategoryId(@QueryMap Map<String,String> map);

    /**商家商品列表*/
    @GET("api/MallProduct/CompanyProuctList")
    Observable<String> getCompanyProductList(@QueryMap Map<String,String> map);

    /**代办商注册*/
    @POST("api/RepairPerson/PersonRegist")
    Observable<String> registerPerson(@QueryMap Map<String,String> map);

    /**获取代办商个人信息*/
    @GET("api/RepairPerson/GetPersonInfo")
    Observable<String> getPersonInfo(@QueryMap Map<String,String> map);

    /**代办商订单列表*/
    @GET("api/RepairPerson/GetPersonOrderList")
    Observable<String> getPersonOrderList(@QueryMap Map<String,String> map);

    /**接单*/
    @GET("api/RepairPerson/ReceiveOrder")
    Observable<String> receiveOrder(@QueryMap Map<String,String> map);

    /**拒绝子订单*/
    @GET("api/RepairPerson/SubRefuseOrder")
    Observable<String> subRefuseOrder(@QueryMap Map<String,String> map);

    /**获取手机钱包余额*/
    @GET("/app/order/desktopBalance.htm")
    Observable<String> getDesktopBalance(@QueryMap Map<String,String> map);

    /**查询交易列表*/
    @GET("/app/order/desktopOrders.htm")
    Observable<String> getDesktopOrders(@QueryMap Map<String,String> map);

    @GET("api/Signed/GetUserInteral")
    Observable<String> getUserInteral(@QueryMap Map<String,String> map);


    /**
     * 用户注销待办详情
     */
    @POST("app/user/getUserDestroy.htm")
    Observable<String> getUserDestroy(@QueryMap Map<String,String> map);

    /**
     * 用户申请注销
     */
    @POST("app/user/applyUserDestroy.htm")
    Observable<String> applyUserDestroy(@QueryMap Map<String,String> map);

    /**
     * 推广收益查询
     */
    @POST("app/share/spreadProfits.htm")
    Observable<String> spreadProfits(@QueryMap Map<String,String> map);


    @POST
    Call<Object> postRaw(@Url String url, @Body ApiParams apiParams);



}
