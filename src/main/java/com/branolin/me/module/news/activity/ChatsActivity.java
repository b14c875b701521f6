/*
 * Shows a paged list of news items in a pull-to-refresh list and opens each one in a web page when
 * tapped. initData wires up the refresh layout and the click listener. init then builds one
 * ApiCallback that every later load reuses and requests page mPage. Refresh and load-more both
 * increase mPage and call getData; the shared flag decides whether onParsed prepends or appends
 * the batch to mdata, which the adapter reads directly. A failed load steps mPage back, so the
 * same page is asked for again.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.entity.ShareInfo;
import com.branolin.me.model.news.ChatsBean;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.mallact.request.ApiCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新闻列表界面
 */
public class ChatsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Filled by ButterKnife.bind from the news_fragment layout.
     */
    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.lv)
    BGARefreshLayout lv;
    /**
     * Created on the first parsed response that carries a result and reused after that.
     */
    private NewsAdapter mdapter;
    /**
     * The single callback used by every getData call, so init must run before getData.
     */
    private ApiCallback<ChatsBean> OkGos;
    /**
     * The same list object is held by NewsAdapter, so changes here show up after
     * notifyDataSetChanged.
     */
    private LinkedList<ChatsBean.data.result.list> mdata;
    /**
     * Becomes false when a parsed response has data but no result; after that, both gestures only
     * stop their indicators.
     */
    private boolean isPull = true;
    /**
     * Page number sent with each request; it starts at 0 and is increased before every gesture
     * load.
     */
    private int mPage;
    /**
     * True means the next batch is prepended (refresh) and false means it is appended (load more);
     * it is set by each gesture and read in onParsed.
     */
    private boolean flag = true;

    /**
     * 启动当前Activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChatsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        this.setContentView(R.layout.news_fragment);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewsId() {
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(context.getResources().getString(R.string.chats));
        lv.setDelegate(this);
        lv.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
        mdata = new LinkedList<>();
        mdata.clear();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index mdata through the adapter, so the item is the row that was
                // tapped.
                ChatsBean.data.result.list item = (ChatsBean.data.result.list) mdapter.getItem(position);
                String title = item.getTitle();
                String souce = item.getSource();
                String firstImg = item.getFirstImg();
                String url = item.getUrl();
                // The tapped item's title, source, first image and url are passed as share data
                // along with the url.
                WebActivity.start(context, url, true, false, new ShareInfo(title, souce, firstImg, url));
            }
        });
        init();
    }

    public void init() {
        OkGos = new ApiCallback<ChatsBean>(new ChatsBean()) {
            @Override
            public void onResponse(String result, String message) {
            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                lv.endRefreshing();
                lv.endLoadingMore();
                // This undoes the gesture's increment: with mPage at 3 after a failed load-more it
                // goes back to 2, and the next gesture asks for page 3 again. The guard keeps a
                // failed first load at 0.
                if (mPage > 0) {
                    mPage--;
                }
            }

            @Override
            public void onParsed(ChatsBean response) {
                lv.endRefreshing();
                lv.endLoadingMore();
                if (response != null) {
                    ChatsBean.data data = response.getData();
                    if (data != null) {
                        ChatsBean.data.result result = data.getResult();
                        if (result != null) {
                            List<ChatsBean.data.result.list> list = result.getList();
                            // An empty page adds no rows, but the adapter is still created and
                            // notified below.
                            if (list.size() > 0) {
                                // addFirst in a backward loop keeps the batch order. For example, page
                                // [a, b, c] shows as a, b, c above the existing rows.
                                if (flag) {
                                    for (int i = list.size() - 1; i >= 0; i--) {
                                        mdata.addFirst(list.get(i));
                                    }
                                } else {
                                    for (int i = 0; i < list.size(); i++) {
                                        mdata.addLast(list.get(i));
                                    }
                                }
                            }
                            // The adapter is created lazily because listview has no adapter until
                            // the first result arrives.
                            if (mdapter == null) {
                                mdapter = new NewsAdapter(mdata, context);
                                listview.setAdapter(mdapter);
                            }
                            mdapter.notifyDataSetChanged();
                        } else {
                            // Paging stops for good once a response lacks a result.
                            isPull = false;
                        }
                    }
                }
            }
        };
        // The first load asks for page 0 unless mPage was changed before.
        getData(mPage);
    }

    /**
     * Sends the page and MallUtils.PAGE_SIZE as strings in a JSON POST; the reply arrives in the
     * OkGos callbacks.
     */
    public void getData(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("pageSize", "" + MallUtils.PAGE_SIZE);
        OkGos.postJson(ApiUrl.baseUrl() + ApiUrl.chatsList(), map);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down asks for the next page number, not page 0, and its batch is placed above the
        // existing rows.
        if (isPull) {
            flag = true;
            mPage++;
            getData(mPage);
        } else {
            lv.endRefreshing();
            lv.endLoadingMore();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true tells the layout that a load is under way, and false is returned once
        // paging has stopped.
        if (isPull) {
            flag = false;
            mPage++;
            getData(mPage);
            return true;
        } else {
            lv.endRefreshing();
            lv.endLoadingMore();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reads the shared mdata list directly, and the item id is just the position.
     */
    public class NewsAdapter extends BaseAdapter {
        private Context context;
        private List<ChatsBean.data.result.list> data;

        public NewsAdapter(List<ChatsBean.data.result.list> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then recycled, with the holder stored in the view's tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.chats_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ChatsBean.data.result.list list = data.get(position);
            String firstImg = list.getFirstImg();
            // A null or empty image hides the ImageView, and INVISIBLE keeps its space.
            if (firstImg != null && firstImg.length() > 0) {
                viewHolder.img.setVisibility(View.VISIBLE);
                Glide.with(context).load(firstImg).into(viewHolder.img);
            } else {
                viewHolder.img.setVisibility(View.INVISIBLE);
            }
            String title = list.getTitle();
            // A null title or source empties that text.
            if (title != null) {
                viewHolder.title.setText(title);
            } else {
                viewHolder.title.setText("");
            }
            String souce = list.getSource();
            if (souce != null) {
                viewHolder.souce.setText(souce);
            } else {
                viewHolder.souce.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.titles)
            TextView title;
            @BindView(R.id.souce)
            TextView souce;
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.layout)
            RelativeLayout layout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
