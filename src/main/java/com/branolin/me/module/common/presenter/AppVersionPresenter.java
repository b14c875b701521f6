/*
 * Checks with the server whether a newer app version exists, and reports both a status message and
 * the version data. requestAppVersionCheck shows a loading message and sends the user id, a fixed
 * platform value of 1 and the installed version code. It then dismisses the loading with a message
 * that depends on the reply. Every use of callback is guarded by a null check.
 */
package com.branolin.me.module.common.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.AppVersionInfo;
import com.branolin.me.module.common.callback.AppVersionCallback;
import com.branolin.me.util.DeviceUtil;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 检查最新版本
 */

public class AppVersionPresenter extends BaseRequest<AppVersionCallback> {

    public AppVersionPresenter(Object obj, LoadView loadView, AppVersionCallback callback) {
        super(obj, loadView, callback);
    }

    public void requestAppVersionCheck() {
        if (callback!=null){
            callback.showLoading("检查更新");
        }
        ApiParams params = new ApiParams();
        // Without login info, the user id falls back to 1. getLoginInfoOrRedirect is called a
        // second time to read the id, so both calls must see the same login state.
        params.put("userId", App.getInstance().getLoginInfoOrRedirect()==null?1L: App.getInstance().getLoginInfoOrRedirect().getId().longValue());
        params.put("platform", 1);
        // The version code string must be a plain integer, because Integer.parseInt throws
        // NumberFormatException otherwise, before any request is sent.
        params.put("versionNo", Integer.parseInt(DeviceUtil.getVersionCode(App.getInstance().getApplicationContext())));
        buildRequest()
                .url(ApiUrl.checkAppVersion())
                .params(params)
                .responseType(ResponseObject.class, AppVersionInfo.class)
                .build()
                .execute(new BaseCallback<ResponseObject<AppVersionInfo>>() {
                    @Override
                    public void onSuccess(ResponseObject<AppVersionInfo> response) {
                        if (callback!=null){
                            // A null data object, or isUpdate returning false, ends with the
                            // up-to-date message. An available update ends with no message. In
                            // both cases resultCheckAppVersion still receives the data, including
                            // null.
                            if (response.getData()==null || !response.getData().isUpdate()){
                                callback.dismissLoading("已经是最新版本");
                            }else if (response.getData().isUpdate()){
                                callback.dismissLoading(null);
                            }
                        }
                        data.resultCheckAppVersion(response.getData());
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        if (callback!=null){
                            callback.dismissLoading(message);
                        }
                    }

                    @Override
                    public void onTokenInvalid() {
                        if (callback!=null){
                            callback.tokenInvalid();
                        }
                    }
                });
    }
}
