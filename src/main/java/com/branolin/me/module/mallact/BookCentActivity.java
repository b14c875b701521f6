/*
 * Shows book entries in a grid inside a pull-to-refresh scroll view and opens a tapped entry's
 * link in WebActivity. The data is requested once, in initData, and arrives through BookData.
 * Pulling to refresh only ends the refresh animation and loads nothing. Each non-empty delivery is
 * appended to mDatas, and a new BookAdapter is set over that list.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.BookAdapter;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.mall.BookInfo;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.mallact.callback.BookCallback;
import com.branolin.me.module.mallact.presenter.BookInfoPresenter;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BookCentActivity extends BaseActivity implements OnClickListener, BookCallback {

    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    private MyGridView gvinfo;
    private List<BookInfo> mDatas;
    private BookAdapter infoAdapter;
    private BookInfoPresenter bookPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, BookCentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.bookcent);
    }

    @Override
    protected void findViewsId() {
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        gvinfo = (MyGridView) findViewById(R.id.gv_info);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.bookct));
        bookPresenter = new BookInfoPresenter(this, this, this);
        bookPresenter.loadBookInfo();
        mDatas = new ArrayList<>();
        mDatas.clear();
        ptr_index_scroll.setTargetView(sv_index_content);
        // Focus goes to the root view, and the grid is made unfocusable once it is filled, which
        // keeps focus off the grid.
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        // autoRefresh triggers the listener set in bindListener, which ends the refresh at once
        // without starting another load.
        ptr_index_scroll.autoRefresh();
    }

    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                ptr_index_scroll.finishRefresh(false);
            }
        });

        gvinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDatas, the same list the adapter shows; an entry with a
                // null or empty url is ignored.
                String bookurl = mDatas.get(position).getUrl();
                if (bookurl != null && bookurl.length() > 0)
                    WebActivity.start(context, bookurl, false, false, null);
            }
        });
    }

    @Override
    public void BookData(List<BookInfo> data) {
        // The refresh is finished with a flag that is true only for a null result; an empty list
        // ends the refresh the same way as a full one but changes nothing.
        ptr_index_scroll.finishRefresh(data == null);
        if (data != null && data.size() > 0) {
            // Results are appended, not replaced: two deliveries of 5 entries leave 10 in the
            // grid.
            mDatas.addAll(data);
            infoAdapter = new BookAdapter(context, mDatas);
            gvinfo.setAdapter(infoAdapter);
            infoAdapter.notifyDataSetChanged();
            gvinfo.setFocusable(false);
        }
    }
}
