/*
 * Loads the repair types for one service id and passes the list of RepairTypeDatas to a
 * RepairTypeView. The service id travels in the URL query, and an empty parameter set and the post
 * header are also attached. Results go to the view; error text and token expiry go to the
 * LoadView.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.pairmodel.RepairTypeDatas;
import com.branolin.me.module.repair.view.RepairTypeView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class RepairTypePresenter extends ApiRequest<RepairTypeView>{
    public RepairTypePresenter(Object tag, LoadView callback, RepairTypeView data) {
        super(tag, callback, data);
    }
    /**
     * imageKey is sent as serviceid. For 3, the query ends in serviceid=3 after
     * ApiUrl.servicedType().
     */
    public void loadRepairTypes(int imageKey) {
        ApiParams params1 = new ApiParams();
        // params is the set attached below, and it stays empty.
        ApiParams params = new ApiParams();
        buildRequest()
                .url(ApiUrl.servicedType()+"serviceid="+imageKey)
                .params(params)
                .responseType(ResponseArraySet.class, RepairTypeDatas.class)
                .headers(new HttpHeader().with("post", "post"))
                .build()
                .execute(new ApiCallback<ResponseArraySet<RepairTypeDatas>>() {
                    @Override
                    public void onSuccess(ResponseArraySet<RepairTypeDatas> object) {
                        // The list goes to typeData unchanged.
                        data.typeData(object.getData());
                    }

                    @Override
                    public void onFailure(String msg, Integer status) {
                        // Only the message is shown; the status is dropped.
                        callback.showMessage(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
