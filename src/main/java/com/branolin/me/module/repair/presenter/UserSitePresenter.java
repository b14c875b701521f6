/*
 * Fetches one user's site information and passes it to a UserDataView. loadUserInfo() appends
 * "userid=" and the id directly to ApiUrl.userSite() and parses the reply as a ResponseObjectSet
 * of UserInfoDatas. Success passes result.getData() to payload.userData(), errors go to
 * client.showMessage(), and session expiry goes to client.tokenInvalid().
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.pairmodel.UserInfoDatas;
import com.branolin.me.module.repair.view.UserDataView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

/**
 * 用户站点信息presenter
 */
public class UserSitePresenter extends ApiRequest<UserDataView> {

    public UserSitePresenter(Object tag, LoadView client, UserDataView payload) {
        super(tag, client, payload);
    }

    public void loadUserInfo(final Long userid) {

        // No params object is set; the id travels only in the URL.
        toRequestModel()
                .setUrl(ApiUrl.userSite() + "userid=" + userid)
                .setDataClasses(ResponseObjectSet.class,UserInfoDatas.class)
                .build()
               .execute(new ApiCallback<ResponseObjectSet<UserInfoDatas>>() {
                   @Override
                   public void onSuccess(ResponseObjectSet<UserInfoDatas> result) {
                       payload.userData(result.getData());
                   }

                   @Override
                   public void onError(String msg, Integer code) {
                       client.showMessage(msg);
                   }

                   @Override
                   public void onSessionExpired() {
                       client.tokenInvalid();
                   }
               });
    }
}
