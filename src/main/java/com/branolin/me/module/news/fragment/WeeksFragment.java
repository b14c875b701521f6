/*
 * Shows the weekly horoscope on a pull-to-refresh page. Each refresh makes init build a new
 * ApiCallback, and getData then posts a request with type week. onParsed stops the refresh
 * indicator, loads the picture with Glide and fills five text sections from the parsed ConselWork.
 * Health, job, love and money each sit in a RelativeLayout that is shown or hidden depending on
 * whether the value is present. The love, money and work text is split at a full-width colon into
 * a heading and a body.
 */
package com.branolin.me.module.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.news.ConselWork;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description :每周的
 */
public class WeeksFragment extends Fragment {
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    /**
     * This is one of the four wrapper rows (heal_out, job_out, love_out, money_out) that onParsed
     * shows or hides according to whether its value is present.
     */
    private RelativeLayout heal_out;
    private TextView health;
    private RelativeLayout job_out;
    private TextView job;
    private RelativeLayout love_out;
    private TextView love_head;
    private TextView loved;
    private ImageView showpic;
    private RelativeLayout money_out;
    private TextView mes;
    private TextView money;
    private TextView work_title;
    private TextView works;
    private Context context;
    /**
     * Null until the first refresh runs init; each refresh replaces it.
     */
    private ApiCallback<ConselWork> OkGos;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.weeks_view,container,false);
        context=getActivity();
        findViews(view);
        return view;
    }
    public void findViews(View view) {
        ptr_index_scroll = (PtrScrollViewLayout) view.findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) view.findViewById(R.id.sv_index_content);
        heal_out= (RelativeLayout) view.findViewById(R.id.heal_out);
        health= (TextView) view.findViewById(R.id.health);
        job_out= (RelativeLayout) view.findViewById(R.id.job_out);
        job= (TextView) view.findViewById(R.id.job);
        love_out= (RelativeLayout) view.findViewById(R.id.love_out);
        love_head= (TextView) view.findViewById(R.id.love_head);
        loved= (TextView) view.findViewById(R.id.loved);
        showpic= (ImageView) view.findViewById(R.id.showpic);
        money_out= (RelativeLayout) view.findViewById(R.id.money_out);
        mes= (TextView) view.findViewById(R.id.mes);
        money= (TextView) view.findViewById(R.id.money);
        work_title= (TextView) view.findViewById(R.id.work_title);
        works= (TextView) view.findViewById(R.id.works);
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        ptr_index_scroll.autoRefresh();
        // Every pull-to-refresh calls init, which recreates the callback and sends a new request.
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                init();
            }
        });
    }
    public void init(){
        OkGos=new ApiCallback<ConselWork>(new ConselWork()) {
            @Override
            public void onResponse(String method, String jsonObject) {

            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                // On failure only the indicator is stopped, so every section keeps its previous
                // text and visibility.
                ptr_index_scroll.finishRefresh(false);
            }
            @Override
            public void onParsed(ConselWork c) {
                // The indicator is stopped before the null check, so it ends even when nothing was
                // parsed.
                ptr_index_scroll.finishRefresh(false);
                if(c!=null){
                    ConselWork.data data=c.getData();
                    String pic=data.getPic();
                    if(pic!=null){
                        Glide.with(context).load(pic).into(showpic);
                    }
                    String healthv=data.getHealth();
                    // Health counts as present only when it is non-null and non-empty. Otherwise
                    // its whole row is hidden.
                    if(healthv!=null&&healthv.length()>0){
                        heal_out.setVisibility(View.VISIBLE);
                        health.setText(healthv);
                    }else{
                        heal_out.setVisibility(View.GONE);
                    }
                    String jobdata=data.getJob();
                    // Unlike health, job is checked only for null, so an empty string still shows
                    // the row, with empty text.
                    if(jobdata!=null){
                        job_out.setVisibility(View.VISIBLE);
                        job.setText(jobdata);
                    }else{
                        job_out.setVisibility(View.GONE);
                    }
                    String loveda=data.getLove();
                    if(loveda!=null&&loveda.length()>0){
                        love_out.setVisibility(View.VISIBLE);
                        // The text is split at the full-width colon. For example, "Love：steady"
                        // gives ["Love", "steady"], so love_head shows "Love" and loved shows " :
                        // steady".
                        String[] lovedar=loveda.split("：");
                        // Text without the colon leaves the row visible but keeps its earlier
                        // heading and body. Text with extra colons shows only the first two parts.
                        if(lovedar.length>1){
                            love_head.setText(lovedar[0]);
                            loved.setText(" : "+lovedar[1]);
                        }
                    }else{
                        love_out.setVisibility(View.GONE);
                    }
                    String moneyd=data.getMoney();
                    if(moneyd!=null&&moneyd.length()>0){
                        money_out.setVisibility(View.VISIBLE);
                        // Money follows the same colon split and display rule as love, writing
                        // into mes and money.
                        String[] sars=moneyd.split("：");
                        if(sars.length>1){
                            mes.setText(sars[0]);
                            money.setText(" : "+sars[1]);
                        }
                    }else{
                        money_out.setVisibility(View.GONE);
                    }
                    String works=data.getWork();
                    // A null work value becomes an empty array, which makes the check below skip
                    // the update.
                    String[] workss=works!=null?works.split("："):new String[0];
                    // The work section has no wrapper to hide. It is written only when the split
                    // yields at least two parts.
                    if(workss.length>1){
                        work_title.setText(workss[0]);
                        // The local String works shadows the TextView field, so the field is
                        // reached through WeeksFragment.this.
                        WeeksFragment.this.works.setText(" : "+workss[1]);
                    }
                }
            }
        };
        getData();
    }
    public void getData(){
        HashMap<String,String> hashMap=new HashMap<>();
        // cid is the app versionCode written as a decimal string.
        hashMap.put("cid","" + App.getInstance().versionCode);
        // type week asks the shared endpoint for the weekly reading.
        hashMap.put("type","week");
        OkGos.postJson(ApiUrl.baseUrl()+ ApiUrl.consteTail(),hashMap);
    }
}
