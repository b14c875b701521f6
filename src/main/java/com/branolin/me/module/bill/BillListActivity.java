/*
 * Shows a paged, pull-to-refresh list of bills that can be narrowed by a filter popup. A refresh
 * reloads page 1, and load-more requests the page held in pageNo. Each request captures the
 * refresh generation and page number current when it was sent. Responses from before a newer
 * refresh are dropped, and page 1 responses replace the list while later pages append to it.
 * Confirming the filter stores the criteria in fields and triggers a refresh, so the next request
 * uses them.
 */
package com.branolin.me.module.bill;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.BillRecordAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.BillRecordInfo;
import com.branolin.me.module.bill.callback.BillRecordCallback;
import com.branolin.me.module.bill.presenter.BillRecordPresenter;
import com.branolin.me.widget.BillFilterWindow;
import com.branolin.me.widget.refresh.PtrSectionListViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Class Comment:账单
 */
public class BillListActivity extends BaseActivity implements View.OnClickListener {

  private PtrSectionListViewLayout refresh_list_pinned_ptr;
  /**
   * The next page to request; reset to 1 on refresh and advanced only when a non-empty page
   * arrives.
   */
  private int pageNo = 1;
  /**
   * Incremented on every refresh. A response whose captured value differs is discarded, including
   * a load-more still in flight when a refresh starts.
   */
  private int refreshGeneration;
  private BillRecordAdapter billRecordPinnedListAdapter;
  private BillFilterWindow billFilterWindow;
  /**
   * The six filter fields stay null until the first filter confirmation and are sent to the
   * request as they are.
   */
  private String startDate;
  private String endDate;
  private String payWayTag;
  private String arriveWayTag;
  private String paymentStatusTag;
  private String sceneTag;

  public static void start(Context context) {
    context.startActivity(new Intent(context, BillListActivity.class));
  }

  @Override
  protected void initContentView() {
    setContentView(R.layout.view_pinned_refresh_list);
  }

  @Override
  protected void findViewsId() {
    refresh_list_pinned_ptr = (PtrSectionListViewLayout) findViewById(R.id.refresh_list_pinned_ptr);
  }

  @Override
  protected void initData() {
    navigationbar.setTitle(getString(R.string.bill_title));

    navigationbar.setRightTextViewShow(true);
    navigationbar.setRightText("筛选");
    billRecordPinnedListAdapter = new BillRecordAdapter();

    refresh_list_pinned_ptr.setAdapter(billRecordPinnedListAdapter);
  }

  @Override
  protected void bindListener() {
    navigationbar.setRightTextViewClickListener(this);
    refresh_list_pinned_ptr.setOnLoadingListener(new LoadingListener() {
      @Override
      public void onRefresh(PtrFrameLayout frame) {
        loadData(true);
      }

      @Override
      public void onLoad() {
        loadData(false);
      }
    });
    billRecordPinnedListAdapter.setListener(new ItemCallback<BillRecordInfo>() {
      @Override
      public void bind(BillRecordInfo info, int position) {
        // The bill record id is used as the orderId for the detail screen.
        BillDetailActivity.start(context, info.getId());
      }
    });
    // Triggers the first load through the same refresh call that filter confirmation uses.
    refresh_list_pinned_ptr.autoRefresh();

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.navigation_bar_tv_right:
        showBillListChooseWindow(v);
        break;
    }
  }

  /**
   * 加载数据
   */
  private void loadData(boolean isRefresh) {
    // Example: after pages 1 and 2 arrive non-empty, pageNo is 3, so load-more asks for page 3,
    // while a refresh goes back to 1.
    pageNo = isRefresh ? 1 : pageNo;
    // Only a refresh bumps the generation; load-more reuses the current one so it is not dropped
    // by its own check.
    final int generation = isRefresh ? ++refreshGeneration : refreshGeneration;
    // Captured because pageNo can be reset by a refresh before this response returns, and
    // replace-or-append must follow the page actually requested.
    final int requestPage = pageNo;
    // A fresh presenter is built per request; the order number argument is always null here.
    new BillRecordPresenter(this, this, new BillRecordCallback() {
      @Override
      public void resultBillRecord(List<BillRecordInfo> data) {
        if (generation == refreshGeneration) {
          BillListActivity.this.resultBillRecord(data, requestPage);
        }
      }
    }).loadBillRecords(App.getInstance().getLoginInfoOrRedirect().getId(), startDate, endDate,
        sceneTag, paymentStatusTag, pageNo, null, payWayTag, arriveWayTag);
  }


  /**
   * 显示账单筛选条件
   */
  private void showBillListChooseWindow(View v) {
    // The popup is created once and reused, so its confirm listener is registered only once.
    if (billFilterWindow == null) {
      billFilterWindow = new BillFilterWindow(context);
      billFilterWindow.setFilterListener(new BillFilterWindow.OnFilterConfirmListener() {
        @Override
        public void onFilterConfirm(String startDate, String endDate, String payWayTag, String arriveWayTag,
            String paymentStatusTag, String sceneTag) {
          // The parameters shadow the fields, so the qualified form is needed to store them.
          BillListActivity.this.startDate = startDate;
          BillListActivity.this.endDate = endDate;
          BillListActivity.this.payWayTag = payWayTag;
          BillListActivity.this.arriveWayTag = arriveWayTag;
          BillListActivity.this.paymentStatusTag = paymentStatusTag;
          BillListActivity.this.sceneTag = sceneTag;
          // Refreshing after storing the filters makes the new request use them, and the
          // generation bump discards any older pending response.
          refresh_list_pinned_ptr.autoRefresh();
        }
      });

    }
    billFilterWindow.showAsDropDown(v);
  }


  private void resultBillRecord(List<BillRecordInfo> data, int requestPage) {
    // The page captured when the request was sent decides: page 1 replaces the list and later
    // pages append.
    billRecordPinnedListAdapter.updateData(data, requestPage == 1);
    // A null or empty page leaves pageNo unchanged, so the next load-more asks for the same page
    // again.
    if (data != null && data.size() > 0) {
      pageNo++;
    }
    // The flag passed is true exactly when nothing came back in this response.
    refresh_list_pinned_ptr.finishRefresh(data == null || data.size() == 0);
  }
}
