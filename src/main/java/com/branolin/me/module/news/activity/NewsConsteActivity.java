/*
 * Shows a pull-to-refresh grid of constellations fetched from the server and opens a detail screen
 * for the tapped one. initData builds an empty list and an adapter over that same list object,
 * then starts a refresh. The refresh listener calls init, which builds a new callback and posts
 * the request. On success the shared list is refilled in place, so the adapter sees new items
 * without being recreated. A tap reads the item at that position from the same list, stores its id
 * on the App instance, picks a theme color and starts TabAct.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.news.ConsteList;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewsConsteActivity extends BaseActivity {
    @BindView(R.id.gv_info)
    MyGridView gvinfo;
    /**
     * Shared by reference with mAdapter and never reassigned after initData, so it is only ever
     * cleared and refilled.
     */
    private List<ConsteList.data> mdata;
    private ConAdapter mAdapter;
    @BindView(R.id.sv_index_content)
    ScrollView sv_index_content;
    @BindView(R.id.ptr_index_scroll)
    PtrScrollViewLayout ptr_index_scroll;
    /**
     * Replaced by a fresh callback on every refresh in init, and getData posts through whichever
     * one is current.
     */
    private ApiCallback<ConsteList> OkGos;
    public static void start(Context context) {
        Intent intent = new Intent(context,NewsConsteActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void initContentView() {
        setContentView(R.layout.news_conste);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewsId() {
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(context.getResources().getString(R.string.conste));
        mdata =new ArrayList();
        mdata.clear();
        // The adapter keeps this exact list object, so in-place changes to mdata appear after
        // notifyDataSetChanged.
        mAdapter = new ConAdapter(mdata, context);
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        // No request is made anywhere else, so the first load depends on this refresh reaching the
        // listener set in bindListener.
        ptr_index_scroll.startRefresh();
    }

    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                init();
            }
        });
        gvinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // position indexes mdata directly, which matches the grid because the adapter
                // holds the same list.
                ConsteList.data pos = mdata.get(position);
                int id = pos.getId();
                // remember the selected constellation id app-wide
                App.getInstance().versionCode = id;
                String name = pos.getName();
                String intervalDate = pos.getIntervalDate();
                // theme color per constellation id
                String color = "#e968a2";
                // Ids outside 1 to 12 keep the default set above, which equals the id 1 color; for
                // example, id 13 opens TabAct with #e968a2.
                switch (id) {
                    case 1:
                        color = "#e968a2";
                        break;
                    case 2:
                        color = "#f39b77";
                        break;
                    case 3:
                        color = "#8fc31e";
                        break;
                    case 4:
                        color = "#03b6ee";
                        break;
                    case 5:
                        color = "#f69bc3";
                        break;
                    case 6:
                        color = "#01a095";
                        break;
                    case 7:
                        color = "#4788c9";
                        break;
                    case 8:
                        color = "#ae5da0";
                        break;
                    case 9:
                        color = "#ea6876";
                        break;
                    case 10:
                        color = "#009a44";
                        break;
                    case 11:
                        color = "#039fE8";
                        break;
                    case 12:
                        color = "#327fcc";
                        break;
                }
                // Color, name and date range go to the detail screen; the id travels only through
                // App.getInstance().versionCode.
                TabAct.start(context,color,name,intervalDate);
            }
        });
    }
    /**
     * Builds the callback for this refresh, then posts. Both the success path and the failure path
     * call finishRefresh(false), so the pull indicator stops either way.
     */
    public void init(){
        OkGos = new ApiCallback<ConsteList>(new ConsteList()) {
            @Override
            public void onSuccess(ConsteList bean) {
                ptr_index_scroll.finishRefresh(false);
                if (bean!=null) {
                    List<ConsteList.data> list = bean.getData();
                    // An empty result leaves the previous items on screen rather than blanking the
                    // grid.
                    if (list.size()>0) {
                        mdata.clear();
                        mdata.addAll(list);
                        // The grid gets its adapter only once data arrives; later refreshes set
                        // the same adapter again.
                        gvinfo.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResult(String code, String msg) {

            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                ptr_index_scroll.finishRefresh(false);

            }
        };
        getData();
    }
    public void getData(){
        // The constellation query is posted with an empty parameter map.
        HashMap map = new HashMap<>();
        OkGos.postJson(ApiUrl.baseUrl()+ApiUrl.queryConstel(),map);
    }
    /**
     * An inner class because getView reads the display width through the enclosing activity's
     * getWindowManager.
     */
    public class ConAdapter extends BaseAdapter{
        private List<ConsteList.data> data;
        private Context context;
        public ConAdapter(List<ConsteList.data> data,Context context){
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
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a cell and stores its holder as the tag only when no recycled view is
            // offered; otherwise it reuses the stored holder.
            if(convertView==null){
                convertView = View.inflate(context, R.layout.conste_item,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            ConsteList.data data1 = data.get(position);
            String icon = data1.getIcon();
            if(icon!=null){
                // Glide shows the default picture until the icon has loaded.
                Glide.with(context).load(icon).placeholder(R.mipmap.defaultpic).into(holder.consel);
            }
            String name = data1.getName();
            if(name!=null){
                holder.name.setText(name);
            }
            String intervalDate = data1.getIntervalDate();
            if(intervalDate!=null){
                holder.mitime.setText(intervalDate);
            }
            // three square cells per row
            int width = getWindowManager().getDefaultDisplay().getWidth();
            // Integer division drops any remainder: a 1080 px wide display gives 360 by 360 cells,
            // and 1082 px still gives 360.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width/3,width/3));
            return convertView;
        }
        /**
         * Binding runs once per inflated cell, in the constructor.
         */
        class ViewHolder {
            @BindView(R.id.consel)
            ImageView consel;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.mitime)
            TextView mitime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
