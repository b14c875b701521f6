/*
 * Saves an address for the signed-in user and reports the server message to payload.saveress.
 * saveAddress returns early without a login. Otherwise it puts the address id, user id, receiver
 * name and phone, province, city, area, detail and default flag into ApiParams. It then sends them
 * with the "post" header and reads the reply as BaseDatamall. Errors go to client.showMessage, and
 * an expired session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.module.mallact.callback.SaveRessCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class EditAddressPresenter extends ApiRequest<SaveRessCallback> {

    public EditAddressPresenter(Object caller, LoadView loadView, SaveRessCallback callback) {

        super(caller, loadView, callback);
    }

    public void saveAddress(int id, String receiveName, String receivePhone, String ressdetailInfo,
                            int checkBoxState, String provinceId, String cityId, String areaId) {

        // With no login nothing is sent and no callback runs.
        if (App.getInstance().getLoginInfoOrRedirect() == null) {
            return;
        }
        // Here values keep their own types: id, the user id and checkBoxState are put without
        // being turned into strings.
        ApiParams params = new ApiParams();
        params.put("Id", id);
        params.put("UserId", App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("ReceiverName", receiveName);
        params.put("MobileNo", receivePhone);
        params.put("ProvinceId", provinceId);
        params.put("CityId", cityId);
        params.put("AreaId", areaId);
        params.put("AddressDetail", ressdetailInfo);
        // checkBoxState is sent as IsDefault exactly as passed; this method does not limit its
        // range.
        params.put("IsDefault", checkBoxState);

        // The header has key and value both "post", matching the other presenters here that send
        // ApiParams.
        this.toRequestModel().setUrl(ApiUrl.editress()).setParams(params).setDataClass(BaseDatamall.class).setHeaders(new HttpHeader().with("post", "post")).build().execute(new ApiCallback<BaseDatamall>() {
            @Override
            public void onSuccess(BaseDatamall baseData) {

                payload.saveress(baseData.getMessage());
            }

            @Override
            public void onError(String message, Integer type) {

                client.showMessage(message);
            }

            @Override
            public void onSessionExpired() {

                client.tokenInvalid();
            }
        });

    }


}
