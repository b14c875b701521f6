/*
 * Shows a list of history items fetched from one API endpoint, inside a BGARefreshLayout that
 * offers pull-to-refresh and load-more. initData sets up the refresh layout, the shared mdata list
 * and the row click handler, then calls init. init builds the ApiCallback and sends the first
 * request. Parsed items are inserted into mdata, at the front when flag is true and at the end
 * otherwise. The NewsAdapter holds that same list, is created on the first parsed result list, and
 * is notified after each change. The refresh and load-more handlers only send a request while
 * isPull is true, and each sets flag first so onParsed knows where to insert.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.news.HistBean;
import com.branolin.me.module.mallact.request.ApiCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

public class ThatYearActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Incremented before each refresh or load-more request and passed to getData.
     */
    private int mPage;
    private NewsAdapter mdapter;
    /**
     * Same list instance the adapter displays, so changes appear once notifyDataSetChanged is
     * called.
     */
    private LinkedList<HistBean.data.result> mdata;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.lv)
    BGARefreshLayout lv;
    /**
     * Built in init; getData posts through it, so init must run before any request.
     */
    private ApiCallback<HistBean> OkGos;
    /**
     * Gate for refresh and load-more requests; set to false when a response carries no result
     * list.
     */
    private boolean isPull = false;
    /**
     * True means new items go to the top (refresh); false means they are appended (load-more).
     */
    private boolean flag = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, ThatYearActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.thatyear);
        // Binding must follow setContentView, since it looks views up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewsId() {

    }

    @Override
    protected void initData() {
        navigationbar.setTitle(context.getResources().getString(R.string.thatyear));
        // Registers this activity so the layout calls the refresh and load-more handlers below.
        lv.setDelegate(this);
        lv.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
        mdata = new LinkedList<>();

        mdata.clear();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list, which is mdata. Rows exist only after
                // mdapter has been created.
                String id1 = ((HistBean.data.result) mdapter.getItem(position)).get_id();
                HistDetail.start(context, id1);
            }
        });

        init();
    }

    /**
     * 初始化数据
     */
    public void init() {
        OkGos = new ApiCallback<HistBean>(new HistBean()) {
            @Override
            public void onResponse(String code, String text) {
                // Every outcome, whether response, failure or parsed data, calls lv.endRefreshing()
                // and lv.endLoadingMore(). The refresh handlers do the same when they skip a request.
                lv.endRefreshing();
                lv.endLoadingMore();
            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                lv.endRefreshing();
                lv.endLoadingMore();
            }

            @Override
            public void onParsed(HistBean data) {
                lv.endRefreshing();
                lv.endLoadingMore();
                Log.i("ggggggg", data.toString());
                if (data != null) {
                    HistBean.data data1 = data.getData();
                    if (data1 != null) {
                        List<HistBean.data.result> result = data1.getResult();
                        if (result != null) {
                            if (result.size() > 0) {
                                // Prepending one item at a time reverses the batch: results A, B,
                                // C end up at the top as C, B, A.
                                if (flag) {
                                    for (int i = 0; i < result.size(); i++) {
                                        mdata.addFirst(result.get(i));

                                    }
                                } else {
                                    // Appending keeps the server's order after the existing items.
                                    for (int i = 0; i < result.size(); i++) {
                                        mdata.addLast(result.get(i));
                                    }
                                }
                            }
                            // The adapter is created lazily on the first non-null result list,
                            // even an empty one, and is reused afterwards.
                            if (mdapter == null) {
                                mdapter = new NewsAdapter(mdata, context);
                                listview.setAdapter(mdapter);
                            }
                            mdapter.notifyDataSetChanged();
                        } else {
                            isPull = false;
                        }

                    }
                }
            }
        };
        getData(mPage);
    }

    /**
     * 获取数据
     */
    public void getData(int mPage) {
        // The request body is an empty parameter map, posted to the history query URL built from
        // ApiUrl.
        HashMap params = new HashMap<>();
        OkGos.postJson(ApiUrl.baseUrl() + ApiUrl.queryHist(), params);
    }

    @Override
    protected void bindListener() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh sets flag to true so the results are prepended.
        if (isPull) {
            flag = true;
            mPage++;
            getData(mPage);
        } else {
            lv.endRefreshing();
            lv.endLoadingMore();
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a request was started. Otherwise it returns false after calling
        // lv.endRefreshing() and lv.endLoadingMore().
        if (isPull) {
            // A load-more sets flag to false so the results are appended.
            flag = false;
            mPage++;
            getData(mPage);

        } else {
            lv.endRefreshing();
            lv.endLoadingMore();
            return false;
        }
        return true;
    }

    /**
     * 适配器
     */
    public class NewsAdapter extends BaseAdapter {
        /**
         * Holds the activity's mdata reference rather than a copy of it.
         */
        private List<HistBean.data.result> items;
        private Context context;

        public NewsAdapter(List<HistBean.data.result> mdata, Context context) {
            items = mdata;
            this.context = context;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mHolder;
            // Recycles row views. A new row is inflated and gets a ViewHolder stored in its tag,
            // and reused rows take their holder from that tag.
            if (view == null) {
                view = View.inflate(context, R.layout.years_view_item, null);
                mHolder = new ViewHolder(view);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }
            HistBean.data.result result = items.get(i);
            String pic = result.getPic();
            // A non-empty picture URL shows the image view and loads it with Glide; an empty one
            // hides the view.
            if (pic != null) {
                if (pic.length() > 0) {
                    mHolder.img.setVisibility(View.VISIBLE);
                    Glide.with(context).load(pic).into(mHolder.img);
                } else {
                    mHolder.img.setVisibility(View.GONE);
                }
            }
            String title = result.getTitle();
            if (title != null) {
                mHolder.title.setText(title);
            }
            // Builds the date from year, month and day, each followed by its string resource. For
            // example, year 1990, month 5, day 3 gives "1990", the nians text, "5", the mons text,
            // "3", the days text.
            mHolder.times.setText(result.getYear() + context.getResources().getString(R.string.nians)
                    + result.getMonth() + context.getResources().getString(R.string.mons) +
                    result.getDay() + context.getResources().getString(R.string.days));

            String desc = result.getDes();
            if (desc != null) {
                mHolder.desc.setText(desc);

            }
            return view;
        }

        /**
         * Fields are filled by ButterKnife when the holder is constructed for an inflated row.
         */
        class ViewHolder {
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.titles)
            TextView title;
            @BindView(R.id.times)
            TextView times;
            @BindView(R.id.desc)
            TextView desc;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
