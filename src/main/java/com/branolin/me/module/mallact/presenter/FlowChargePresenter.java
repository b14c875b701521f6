/*
 * Submits a mobile data charge order and passes the new order number to payload.AmtData.
 * chargeFlow puts its eight string arguments into ApiParams. It sends them with the "post" header
 * and reads the reply as a ResponseObjectSet over AmdOrderDatas. Errors go to client.showMessage,
 * and an expired session calls client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.AmdOrderDatas;
import com.branolin.me.module.mallact.callback.AmtCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class FlowChargePresenter extends ApiRequest<AmtCallback> {

    public FlowChargePresenter(Object caller, LoadView loadView, AmtCallback callback) {

        super(caller, loadView, callback);
    }

    public void chargeFlow(String userid, String phoneNum, String carrierType, String sizeNum, String area, String areaType, String dataValue, String dataUnit) {

        ApiParams params = new ApiParams();
        // All eight values are strings passed through unchanged. userid comes from the caller, not
        // from App's login info, and no login check is made.
        params.put("userid", userid);
        params.put("phone", phoneNum);
        params.put("type", carrierType);
        params.put("area", sizeNum);
        params.put("amont", area);
        params.put("areaType", areaType);
        params.put("dataValue", dataValue);
        params.put("dataUnit", dataUnit);

        // setHeaders comes before setParams in this chain; both are set before build and execute.
        this.toRequestModel().setUrl(ApiUrl.flowscharge()).setHeaders(new HttpHeader().with("post", "post")).setParams(params).setDataClasses(ResponseObjectSet.class, AmdOrderDatas.class).build().execute(new ApiCallback<ResponseObjectSet<AmdOrderDatas>>() {
            @Override
            public void onSuccess(ResponseObjectSet<AmdOrderDatas> baseData) {

                // Only getOrderNo of the returned data reaches the receiver. If getData returns
                // null, this line throws inside onSuccess.
                payload.AmtData(baseData.getData().getOrderNo());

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
