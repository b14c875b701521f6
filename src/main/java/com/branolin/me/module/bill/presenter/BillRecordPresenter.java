/*
 * Requests one page of bill records through the gateway endpoint and passes the resulting list to
 * a BillRecordCallback. Filters, the page number and fixed method, version and page size values
 * are packed into ApiParams. Errors are shown as messages through the LoadView, and an invalid
 * token is forwarded to it. No loading indicator is shown by this presenter.
 */
package com.branolin.me.module.bill.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.BillRecordInfo;
import com.branolin.me.module.bill.callback.BillRecordCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * Class Comment: 账单记录 获取
 */

public class BillRecordPresenter extends BaseRequest<BillRecordCallback> {

  public BillRecordPresenter(Object tag, LoadView callback, BillRecordCallback data) {
    super(tag, callback, data);
  }

  public void loadBillRecords(Long userId, String startDate, String endDate, String scene, String payState, int pageNo,
      String orderNo, String payTradeWay, String arrivalType) {
    ApiParams params = new ApiParams();
    params.put("userId", userId);
    params.put("startDate", startDate);
    params.put("endDate", endDate);
    // The scene value is sent under the key "scane" exactly as written; a different key would
    // change the request.
    params.put("scane", scene);
    params.put("payState", payState);
    params.put("pageNo", pageNo);
    params.put("orderNo", orderNo);
    params.put("payTradeWay", payTradeWay);
    params.put("arrivalType", arrivalType);
    // The gateway URL is shared, so these method and version values select which operation it
    // runs.
    params.put("method", "order.search");
    params.put("version", "1.0.2");
    // Page size is fixed at 15 records; pageNo counts pages of this size starting at 1.
    params.put("pageSize", 15);

    buildRequest().url(ApiUrl.gateway())
        .params(params)
        .parseType(ResponseArray.class, BillRecordInfo.class)
        .build()
        .execute(new BaseCallback<ResponseArray<BillRecordInfo>>() {
          @Override
          public void onSuccess(ResponseArray<BillRecordInfo> billRecordInfoResponseArray) {
            // The list goes to the callback unchanged; the caller treats null and empty the same
            // way.
            data.resultBillRecord(billRecordInfoResponseArray.getData());
          }

          @Override
          public void onError(String s, Integer integer) {
            // On error only a message is shown; the data callback is not invoked, so the list
            // never receives this page.
            callback.showMessage(s);
          }

          @Override
          public void onTokenInvalid() {
            callback.tokenInvalid();
          }
        });
  }
}
