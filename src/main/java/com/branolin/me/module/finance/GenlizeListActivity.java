/*
 * Shows the logged-in user's promotion list in a pull-to-refresh list. A pull refresh asks
 * GenlizeListPresenter for the full list, and the layout's string callback sends a keyword search
 * through the same presenter. Both requests return through GenlizeListData, which replaces the
 * adapter's items. No request is sent while getLoginInfoOrRedirect returns null.
 */
package com.branolin.me.module.finance;

import android.content.Context;
import android.content.Intent;

import com.branolin.anew.api.StringCallback;
import com.branolin.me.R;
import com.branolin.me.adapter.GenlizeListAdapter;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.GenlizeListInfo;
import com.branolin.me.module.finance.presenter.GenlizeListPresenter;
import com.branolin.me.module.finance.view.GenlizeListView;
import com.branolin.me.widget.refresh.PtrListViewLayoutNew;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GenlizeListActivity extends BaseActivity implements GenlizeListView {

    /**
     * Pull-to-refresh list view that owns the adapter, the refresh gesture and the search text
     * callback.
     */
    private PtrListViewLayoutNew genlize_ptr;
    private GenlizeListPresenter listPresenter;
    private GenlizeListAdapter genlizeListAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GenlizeListActivity.class));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.genlizelist);
    }

    @Override
    protected void findViewsId() {
        genlize_ptr = (PtrListViewLayoutNew) findViewById(R.id.genlize_ptr);
        // This callback reads listPresenter, which initData creates later; it is only read when
        // the callback fires, after setup has finished.
        genlize_ptr.setCallBack(new StringCallback() {
            @Override
            public void onResult(String result) {
                if (App.getInstance().getLoginInfoOrRedirect() != null) {
                    // The text from the layout goes to the presenter unchanged and is sent as the
                    // search key.
                    listPresenter.searchGenlizeList(App.getInstance().getLoginInfoOrRedirect().getId(), result);
                }
            }
        });
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("我的推广");
        genlizeListAdapter = new GenlizeListAdapter();
        genlize_ptr.setAdapter(genlizeListAdapter);
        // The activity is passed both as the LoadView, for messages and token expiry, and as the
        // GenlizeListView that receives the results.
        listPresenter = new GenlizeListPresenter(GenlizeListActivity.this, this, this);
    }

    @Override
    protected void bindListener() {
        genlize_ptr.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                if (App.getInstance().getLoginInfoOrRedirect() != null) {
                    // A refresh sends only the user id, so it always reloads the full unfiltered
                    // list.
                    listPresenter.getGenlizeList(App.getInstance().getLoginInfoOrRedirect().getId());
                }
            }
        });
        // autoRefresh is called after the refresh listener is registered, so the first load also
        // runs through onRefresh.
        genlize_ptr.autoRefresh();
    }

    @Override
    public void GenlizeListData(List<GenlizeListInfo> result) {
        // True is passed for a null or empty result. A non-empty list is shown first, then
        // finishRefresh runs again with false. An empty result clears the previous items.
        genlize_ptr.finishRefresh(result == null || result.size() == 0);
        if (result != null && result.size() > 0) {
            genlizeListAdapter.setItems(result, true);
            genlize_ptr.finishRefresh(false);
        } else {
            genlizeListAdapter.setItems(new ArrayList<GenlizeListInfo>(), true);
        }

    }

}
