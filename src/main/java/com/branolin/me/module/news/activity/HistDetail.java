/*
 * Shows the title, description and HTML content of one entry whose id comes from the launching
 * intent. Data loads only through the refresh listener set in bindListener, which calls init. init
 * builds a fresh ApiCallback and posts the id. initData stores the id and calls startRefresh on
 * the pull-to-refresh layout. Only the first element of the returned list is displayed.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.news.HistTail;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 详情
 */
public class HistDetail extends BaseActivity {
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    private TextView title;
    private TextView desp;
    private TextView content;
    /**
     * Replaced with a new callback on every refresh.
     */
    private ApiCallback OkGos;
    /**
     * Read from the "id" extra that start puts in; it is sent as the request's only parameter.
     */
    private String id;

    /**
     * 启动当前Activity
     */
    public static void start(Context context,String id) {
        Intent intent = new Intent(context, HistDetail.class);
        // The key must match the one read in initData.
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.hist_detail);
    }

    @Override
    protected void findViewsId() {
        ptr_index_scroll=(PtrScrollViewLayout)findViewById(R.id.ptr_index_scroll);
        sv_index_content=(ScrollView)findViewById(R.id.sv_index_content);

        title=(TextView)findViewById(R.id.title);
        desp=(TextView)findViewById(R.id.desp);
        content=(TextView)findViewById(R.id.content);

    }

    @Override
    protected void initData() {

        id=getIntent().getStringExtra("id");
        navigationbar.setTitle(context.getResources().getString(R.string.thatyear));

        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        ptr_index_scroll.startRefresh();
    }

    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Each pull reloads the entry through a new callback.
                HistDetail.this.init();
            }
        });
    }

    public void init(){
        OkGos = new ApiCallback<HistTail>(new HistTail()) {
            @Override
            public void onResponse(String result, String message) {
            }
            @Override
            public void onFailure(Call call, Response response, Exception e) {
                // The refresh is finished before the toast so the indicator does not stay on after
                // a network failure.
                ptr_index_scroll.finishRefresh(false);
                Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParsed(HistTail response) {
                // The indicator is finished before parsing, so it also stops when the response is
                // empty.
                ptr_index_scroll.finishRefresh(false);
                if(response != null){
                    HistTail.data data = response.getData();
                    if(data != null){
                        List<HistTail.data.result> result = data.getResult();
                        // A null or empty list leaves the texts as they were.
                        if(result != null && result.size() > 0){
                            String des = result.get(0).getDes();
                            // Each null field keeps its previous text instead of being cleared.
                            if(des != null){
                                desp.setText(des);
                            }
                            String content1 = result.get(0).getContent();
                            if(content1 != null){
                                // The content is parsed as HTML, so its markup shows as styled
                                // text.
                                content.setText(Html.fromHtml(content1));
                            }
                            String title1 = result.get(0).getTitle();
                            if(title1 != null){
                                title.setText(title1);
                            }
                        }
                    }
                }
            }
        };
        getData(id);
    }

    public void getData(String id){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("id",id);
        // The id goes in a JSON POST to the detail path on the base url.
        OkGos.postJson(ApiUrl.baseUrl()+ApiUrl.histDetail(),map);
    }
}
