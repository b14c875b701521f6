/*
 * Submits an order for a chosen detail item and car type, then passes the server's AddOrderDatas
 * to an AddOrderView. The user id is read from the app's login info at call time, so addOrder
 * depends on that login info being present. Errors and token expiry go to the LoadView.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.application.App;
import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.AddOrderDatas;
import com.branolin.me.module.repair.view.AddOrderView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class AddOrderPresenter extends ApiRequest<AddOrderView>{
    public AddOrderPresenter(Object tag, LoadView callback, AddOrderView data) {
        super(tag, callback, data);
    }
    public void addOrder(int id,int index) {
        ApiParams params = new ApiParams();
        // The user id is sent as a string, made by concatenating it with an empty string, while
        // DetailId and CarType are sent as ints.
        params.put("UserId",""+ App.getInstance().getLoginInfoOrRedirect().getId());
        params.put("DetailId",id);
        // The caller's index value is sent unchanged as CarType.
        params.put("CarType", index);
        buildRequest()
                .url(ApiUrl.branOrder())
                .headers(new HttpHeader().with("post", "post"))
                .params(params)
                .responseType(ResponseObjectSet.class, AddOrderDatas.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<AddOrderDatas>>() {
                    @Override
                    public void onSuccess(ResponseObjectSet<AddOrderDatas> object) {
                        // The whole data object is forwarded, and the view handles its fields.
                        data.addOrder(object.getData());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        callback.showMessage(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
