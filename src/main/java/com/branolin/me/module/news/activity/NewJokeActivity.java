/*
 * Lists jokes from the server in pages, numbered from 0. A pull-down refresh resets to page 0, and
 * the reply clears the list before filling it. A pull-up raises mPage and appends the reply. One
 * ApiCallback serves every request, and onParsed reads mPage when the reply arrives, so mPage must
 * still hold the requested page then. An empty page stops further loading until the next refresh,
 * and a failed load steps mPage back so the same page is asked for again.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.news.JokeBean;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.mallact.request.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 笑话列表（页码从 0 起，同 ChatsActivity），下拉刷新第一页，上拉加载下一页
 */
public class NewJokeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout lv;
    private ListView listview;
    /**
     * The adapter's backing list; replies are added to it in page order.
     */
    private List<JokeBean.data> mdata;
    private JokeAdapter mdapter;
    private ApiCallback<JokeBean> OkGos;
    /**
     * The page last requested. hasMore turns false after an empty page and true again on refresh.
     */
    private int mPage = 0;
    private boolean hasMore = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewJokeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.news_fragment);
    }

    @Override
    protected void findViewsId() {
        lv = (BGARefreshLayout) findViewById(R.id.lv);
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("笑话");
        lv.setDelegate(this);
        lv.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
        mdata = new ArrayList<JokeBean.data>();
        mdapter = new JokeAdapter();
        listview.setAdapter(mdapter);
        OkGos = new ApiCallback<JokeBean>(new JokeBean()) {
            @Override
            public void onParsed(JokeBean bean) {
                // Both indicators are ended on every reply, whichever gesture started the request.
                lv.endRefreshing();
                lv.endLoadingMore();
                // Page 0 means the first load or a refresh, so the old rows are cleared before the
                // new ones are added.
                if (mPage == 0) {
                    mdata.clear();
                }
                List<JokeBean.data> list = bean == null ? null : bean.getData();
                // A null or empty page stops further loads. The "no more data" toast appears only
                // while paging, not when page 0 itself is empty.
                if (list == null || list.size() == 0) {
                    hasMore = false;
                    if (mPage > 0) {
                        showMessage("没有更多数据加载了");
                    }
                } else {
                    mdata.addAll(list);
                }
                mdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String json, String url) {
            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                lv.endRefreshing();
                lv.endLoadingMore();
                // Undoes the increment made before the request. A failed page 3 leaves mPage at 2,
                // so the next pull-up asks for page 3 again; a failed page 0 stays at 0.
                if (mPage > 0) {
                    mPage--;
                }
            }
        };
        // The first load, page 0.
        getData(mPage);
    }

    @Override
    protected void bindListener() {

    }

    public void getData(int page) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Both values are sent as strings, the page size taken from MallUtils.PAGE_SIZE.
        map.put("page", "" + page);
        map.put("pageSize", "" + MallUtils.PAGE_SIZE);
        OkGos.postJson(ApiUrl.baseUrl() + ApiUrl.queryJokes(), map);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPage = 0;
        // Allows paging again after an earlier empty page had stopped it.
        hasMore = true;
        getData(mPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a request goes out, and endLoadingMore ends that request in
        // onParsed or onFailure. Returns false once hasMore is off, so no request is made.
        if (hasMore) {
            mPage++;
            getData(mPage);
            return true;
        }
        return false;
    }

    private class JokeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mdata.size();
        }

        @Override
        public Object getItem(int position) {
            return mdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates joke_item only when there is no recycled row to reuse.
                convertView = View.inflate(context, R.layout.joke_item, null);
            }
            JokeBean.data item = mdata.get(position);
            ((TextView) convertView.findViewById(R.id.content)).setText(item.getContent());
            ((TextView) convertView.findViewById(R.id.time)).setText(item.getUpdatetime());
            return convertView;
        }
    }
}
