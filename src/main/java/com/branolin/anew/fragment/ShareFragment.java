/*
 * Shows a paged list of share records for one level, with pull to refresh, load more and keyword
 * search, above a text that shows the total. initData picks the adapter's flag from whether the id
 * argument is 1 and attaches the adapter to the list layout. bindListener makes refresh load page
 * 1 with an empty keyword and load more go on with the current keyword, then starts an automatic
 * refresh. Each successful response goes to the adapter with a flag for page 1, moves pageNo on
 * when it brings items and tells the layout through finishRefresh whether the page was short.
 */
package com.branolin.anew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.branolin.anew.adapter.ShareAdapter;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.ShareBean;
import com.branolin.anew.net.RetrofitManager;
import com.branolin.me.R;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.application.App;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;
import com.branolin.net.common.JsonUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareFragment extends BaseFragment {

    @BindView(R.id.refresh_ptr_plvl)
    PtrListViewLayout refreshPtrPlvl;
    @BindView(R.id.test)
    TextView test;
    /**
     * Level from the "id" argument, sent with every request; the value 1 also selects the
     * adapter's true flag.
     */
    private int id;
    private ScrollView vp;

    private int pageindex = 0;
    private ShareAdapter adapter;
    private int totalCount;
    /**
     * One-based number of the next page; refresh and search put it back to 1, and it goes up only
     * when a page brings items.
     */
    private int pageNo = 1;
    /**
     * The keyword of the list on show, which loading more keeps.
     */
    private String keyword = "";

    @Override
    protected void initContentView() {
        setContentView(R.layout.share_fragment);
    }

    Unbinder unbinder;


    @Override
    protected void findViewsId(View rootView) {


    }

    @Override
    protected void initData() {
        id = getArguments().getInt("id");
        if (id == 1) {
            adapter = new ShareAdapter(context, true);
        } else {
            adapter = new ShareAdapter(context, false);


        }
        refreshPtrPlvl.setAdapter(adapter);
    }


    private void loadData(boolean isRef, String keyword) {
        // A refresh starts at 1; load more reuses pageNo, which already points past the last page
        // that brought items.
        pageNo = isRef ? 1 : pageNo;
        this.keyword = keyword;

        Map<String, String> map = new HashMap<>();
        map.put("userId", App.getInstance().getLoginInfoOrRedirect().getId() + "");
        map.put("level", id + "");
        map.put("keyword", keyword);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "10");

        // Request type 7 with a page size of 10.
        RetrofitManager.getInstance().request(map, 7, new StatusCallback() {
            @Override
            public void onStatus(int status, String json) {
                if (status == 0) {


                    ShareBean bean = JsonUtils.parseObject(json, ShareBean.class);
                    // A missing body or data leaves the list as it is and calls
                    // finishRefresh(true).
                    if (bean != null && bean.getData() != null) {
                        test.setText("已推荐" + bean.getData().getTotal() + "人");

                        final List<ShareBean.DataBean.ListBean> demoList = bean.getData().getList();
                        // pageNo is still the page just requested here, so the flag is true only
                        // for page 1.
                        adapter.setData(demoList, pageNo == 1);
                        if (demoList != null && demoList.size() > 0) {
                            pageNo++;
                        }
                        // A page shorter than the page size means there is nothing more to load
                        refreshPtrPlvl.finishRefresh(demoList == null || demoList.size() < 10);

                    } else {
                        refreshPtrPlvl.finishRefresh(true);

                    }

                } else {
                    // On failure pageNo is unchanged, so the next load asks for the same page.
                    refreshPtrPlvl.finishRefresh(false);
                }

            }
        });
    }

    @Override
    protected void bindListener() {

        refreshPtrPlvl.setOnLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                loadData(true, "");

            }

            @Override
            public void onLoad() {
                loadData(false, keyword);

            }
        });
        // Called after the listener is in place, so the refresh it starts is handled by onRefresh.
        refreshPtrPlvl.autoRefresh();

    }

    public static ShareFragment getInstance(int id, int postion) {

        ShareFragment news = new ShareFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("id", id);
        bundle.putInt("postion", postion);
        news.setArguments(bundle);
        return news;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills refreshPtrPlvl and test through the generated binding; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets both bound views back to null; a second call would throw.
        unbinder.unbind();
    }

    /**
     * Starts over at page 1 with the keyword. Loading more keeps it; a refresh sends an empty
     * keyword.
     */
    public void searchText(String text) {

        loadData(true, text);
    }
}
