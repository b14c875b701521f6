package com.branolin.anew.address;

import android.util.Log;

import com.lzy.okgo.b.e;
import com.lzy.okgo.b_2;
import com.lzy.okgo.e.h;
import com.branolin.anew.api.StatusCallback;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;

import okhttp3.ac;

public class RepairAddressApi {

    /**
     * The user id is read from App's login info rather than passed in. Sheng, ShiQuShi and Xian
     * are sent as ProvinceName, CityName and AreaName, and isDefault goes out as a string.
     */
    public static void addRepairAddress(String Contacts, String MobileNo, String AddressDetail, int isDefault, String Sheng, String ShiQuShi, String Xian, final StatusCallback callback) {
        b_2.b(ApiUrl.baseShopUrl() + "api/RepairAddress/AddRepairAddress")
                .a("UserId", App.getInstance().getLoginInfoOrRedirect().getId() + "")
                .a("Contacts", Contacts)
                .a("MobileNo", MobileNo)
                .a("ProvinceName", Sheng)
                .a("CityName", ShiQuShi)
                .a("AreaName", Xian)
                .a("IsDefault", isDefault + "")
                .a("AddressDetail", AddressDetail)
                .b(new e() {
                    @Override
                    public void a(String s, okhttp3.e call, ac response) {

                        System.out.println("---------------------  onSuccess " + s);

                        // The callback gets status 0 with the string s from this override, and
                        // status 1 from the other override.
                        callback.onStatus(0, s);
                        Log.i("123",s);
                    }

                    @Override
                    public void a(okhttp3.e call, ac response, Exception e) {
                        // e.getMessage() can be null, so the callback may receive status 1 with a
                        // null text.
                        callback.onStatus(1, e.getMessage());
                    }
                });
    }

    /**
     * Unlike addRepairAddress, the caller supplies userId here, and id is passed as an int rather
     * than a string.
     */
    public static void updateRepairAddress(int id,String userId,String Contacts, String MobileNo, String AddressDetail, int isDefault, String Sheng, String ShiQuShi, String Xian, final StatusCallback callback) {
        b_2.b(ApiUrl.baseShopUrl() + "api/RepairAddress/UpdateRepairAddress")
                .a("Id",id)
                .a("UserId",userId)
                .a("Contacts",Contacts)
                .a("MobileNo",MobileNo)
                .a("CityName",ShiQuShi)
                .a("ProvinceName",Sheng)
                .a("AreaName",Xian)
                .a("IsDefault",isDefault+"")
                .a("AddressDetail",AddressDetail)
                .b(new e() {
                    @Override
                    public void a(String s, okhttp3.e call, ac response) {

                        System.out.println("---------------------  onSuccess " + s);

                        callback.onStatus(0, s);
                        Log.i("123",s);
                    }

                    @Override
                    public void a(okhttp3.e call, ac response, Exception e) {
                        callback.onStatus(1, e.getMessage());
                    }
                });
    }
}
