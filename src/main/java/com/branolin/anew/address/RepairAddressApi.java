/*
 * Sends a repair address to the shop server with OkGo, either as a new record or as an edit of an
 * existing one, with each address field posted as a named parameter. Both calls return at once.
 * The outcome arrives later in the StatusCallback: status 0 with the raw response body on success,
 * or status 1 with the exception message on failure. The new-record call reads the user id from
 * the current login, while the edit call takes the record Id and user id from its caller.
 */
package com.branolin.anew.address;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.OkGo;
import com.branolin.anew.api.StatusCallback;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;

import okhttp3.Response;

public class RepairAddressApi {

    /**
     * Sheng is posted as ProvinceName, ShiQuShi as CityName and Xian as AreaName; isDefault and
     * the login id are converted to text, so an id of 42 goes out as "42".
     */
    public static void addRepairAddress(String Contacts, String MobileNo, String AddressDetail, int isDefault, String Sheng, String ShiQuShi, String Xian, final StatusCallback callback) {
        OkGo.post(ApiUrl.baseShopUrl() + "api/RepairAddress/AddRepairAddress")
                .params("UserId", App.getInstance().getLoginInfoOrRedirect().getId() + "")
                .params("Contacts", Contacts)
                .params("MobileNo", MobileNo)
                .params("ProvinceName", Sheng)
                .params("CityName", ShiQuShi)
                .params("AreaName", Xian)
                .params("IsDefault", isDefault + "")
                .params("AddressDetail", AddressDetail)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {

                        System.out.println("---------------------  onSuccess " + s);

                        // Status 0 only means the HTTP exchange succeeded; s is passed on
                        // unparsed, so the caller must read it for the server's own result.
                        callback.onStatus(0, s);
                        Log.i("123",s);
                    }

                    @Override
                    public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                        // getMessage() can be null for an exception built without a message, so
                        // the callback may receive null text.
                        callback.onStatus(1, e.getMessage());
                    }
                });
    }

    /**
     * Posts the same keys as addRepairAddress plus Id, but userId comes from the argument instead
     * of the login, so the caller decides whose record is edited.
     */
    public static void updateRepairAddress(int id,String userId,String Contacts, String MobileNo, String AddressDetail, int isDefault, String Sheng, String ShiQuShi, String Xian, final StatusCallback callback) {
        OkGo.post(ApiUrl.baseShopUrl() + "api/RepairAddress/UpdateRepairAddress")
                .params("Id",id)
                .params("UserId",userId)
                .params("Contacts",Contacts)
                .params("MobileNo",MobileNo)
                .params("CityName",ShiQuShi)
                .params("ProvinceName",Sheng)
                .params("AreaName",Xian)
                .params("IsDefault",isDefault+"")
                .params("AddressDetail",AddressDetail)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {

                        System.out.println("---------------------  onSuccess " + s);

                        callback.onStatus(0, s);
                        Log.i("123",s);
                    }

                    @Override
                    public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                        // Same failure contract as the add call: status 1 and a message that may
                        // be null.
                        callback.onStatus(1, e.getMessage());
                    }
                });
    }
}
