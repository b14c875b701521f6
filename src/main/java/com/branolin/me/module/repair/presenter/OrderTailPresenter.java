/*
 * Loads the details of one repair order by its order number and passes the PairOrderTail result to
 * a PairOrderTailView. The order number goes in the URL query, and an empty ApiParams and the post
 * header are also attached. Failures and token expiry go to the LoadView.
 */
package com.branolin.me.module.repair.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.pairmodel.PairOrderTail;
import com.branolin.me.module.repair.view.PairOrderTailView;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;

public class OrderTailPresenter extends ApiRequest<PairOrderTailView>{
    public OrderTailPresenter(Object tag, LoadView callback, PairOrderTailView data) {
        super(tag, callback, data);
    }
    /**
     * repairOrderNo is appended as orderid without escaping. A null value becomes the text null,
     * and characters such as & or spaces go into the URL as they are.
     */
    public void loadOrderTail(String repairOrderNo) {
        ApiParams params = new ApiParams();
        // If ApiUrl.repairOrdersTail() ends in a separator, order number A1 gives a URL ending in
        // orderid=A1.
        buildRequest()
                .url(ApiUrl.repairOrdersTail()+"orderid="+repairOrderNo)
                .headers(new HttpHeader().with("post", "post"))
                .params(params)
                .responseType(ResponseObjectSet.class, PairOrderTail.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<PairOrderTail>>() {

                    @Override
                    public void onSuccess(ResponseObjectSet<PairOrderTail> object) {
                        // A single object is expected, and the view receives it through taildata.
                        data.taildata(object.getData());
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
