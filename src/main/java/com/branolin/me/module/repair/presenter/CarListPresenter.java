/*
 * Requests the full car list and delivers it to a CarListView. loadCarList takes no input. It
 * sends an empty parameter set with a header named post whose value is also post. The response is
 * parsed as an array of CarListDatas.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.CarListDatas;
import com.branolin.me.module.repair.view.CarListView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class CarListPresenter extends ApiRequest<CarListView>{
    public CarListPresenter(Object tag, LoadView callback, CarListView data) {
        super(tag, callback, data);
    }
    public void loadCarList() {
       ApiParams params1=new ApiParams();
       // An empty ApiParams is still attached to the request.
       ApiParams params=new ApiParams();
        // build() must come before execute(), which sends the request; the callbacks below receive
        // its outcome.
        buildRequest()
                .url(ApiUrl.carList())
                .params(params)
                .responseType(ResponseArraySet.class, CarListDatas.class)
                .headers(new HttpHeader().with("post", "post"))
                .build()
                .execute(new ApiCallback<ResponseArraySet<CarListDatas>>() {
                    @Override
                    public void onSuccess(ResponseArraySet<CarListDatas> object) {
                        // The view receives the list directly. No loading indicator was shown, so
                        // none is dismissed.
                        data.carList(object.getData());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        // Only the message is surfaced; the status code is ignored.
                        callback.showMessage(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
