/*
 * Loads one bill's details by id and hands them to a BillDetailCallback. A loading indicator on
 * the LoadView is shown before the request and dismissed when the request finishes. On error, the
 * message is passed to dismissLoading and the result callback is not called. An invalid token is
 * forwarded to the LoadView.
 */
package com.branolin.me.module.bill.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.BillDetailInfo;
import com.branolin.me.module.bill.callback.BillDetailCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * @Description 账单详情加载
 */

public class BillDetailPresenter extends BaseRequest<BillDetailCallback> {

  public BillDetailPresenter(Object tag, LoadView callback, BillDetailCallback data) {
    super(tag, callback, data);
  }

  /**
   * 加载订单详情
   *
   * @param orderId 订单ID
   */
  public void loadBillDetail(String orderId) {

    // The LoadView is optional; every use of it is null-checked, unlike the data callback.
    if (this.callback != null) {
      this.callback.showLoading(null);
    }
    ApiParams params = new ApiParams();
    // Sent under the key "id"; a null orderId is put in as is.
    params.put("id", orderId);


    buildRequest().url(ApiUrl.billDetail())
        .params(params)
        .parseType(ResponseObject.class, BillDetailInfo.class)
        .build()
        .execute(new BaseCallback<ResponseObject<BillDetailInfo>>() {
          @Override
          public void onSuccess(ResponseObject<BillDetailInfo> billDetailInfoResponseObject) {
            if (callback != null) {
              callback.dismissLoading(null);
            }
            // Whatever getData returns, including null, goes straight to the data callback.
            data.resultBillDetailInfo(billDetailInfoResponseObject.getData());
          }

          @Override
          public void onError(String s, Integer integer) {
            if (callback != null) {
              // The error text rides on dismissLoading, so the indicator is cleared and the
              // message surfaced in one call.
              callback.dismissLoading(s);
            }
          }

          @Override
          public void onTokenInvalid() {
            if (callback != null) {
              callback.tokenInvalid();
            }
          }
        });
  }
}
