/*
 * Shows the yearly horoscope on a pull-to-refresh page; each refresh makes init create a new
 * ApiCallback, and getData then posts a request with type year. onParsed stops the refresh
 * indicator. When both the result and its data are present, it loads the picture and fills four
 * label/info pairs from the love, health, finance and career lists. It also fills a title and an
 * explanation pair from the nested mima object. Each list is joined one item per line, parsed as
 * HTML and shown after a colon. Its label is set from a string resource only when the list has
 * items.
 */
package com.branolin.me.module.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.news.ConselYears;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description :每年的
 */
public class YearsFragment extends Fragment{
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    /**
     * title and the shuom/infos pair are filled from the nested mima object; the other label/info
     * pairs are filled from the lists in data.
     */
    private TextView title;
    private TextView shuom;
    private TextView infos;
    private TextView career;
    private TextView career_info;
    private TextView money_head;
    private TextView money_info;
    private TextView heal;
    private TextView heal_info;
    private TextView loves;
    private TextView loves_info;
    private ImageView showpic;
    private Context context;
    /**
     * Null until init first runs; each refresh replaces it with a new callback.
     */
    private ApiCallback<ConselYears> OkGos;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.years_fragment,container,false);
        context=getActivity();
        findViews(view);
        return view;
    }
    public void findViews(View view) {
        ptr_index_scroll = (PtrScrollViewLayout) view.findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) view.findViewById(R.id.sv_index_content);
        title= (TextView) view.findViewById(R.id.title);
        shuom= (TextView) view.findViewById(R.id.shuom);
        infos= (TextView) view.findViewById(R.id.infos);
        career= (TextView) view.findViewById(R.id.career);
        career_info= (TextView) view.findViewById(R.id.career_info);
        money_head= (TextView) view.findViewById(R.id.money_head);
        money_info= (TextView) view.findViewById(R.id.money_info);
        heal= (TextView) view.findViewById(R.id.heal);
        heal_info= (TextView) view.findViewById(R.id.heal_info);
        loves= (TextView) view.findViewById(R.id.loves);
        loves_info= (TextView) view.findViewById(R.id.loves_info);
        showpic= (ImageView) view.findViewById(R.id.showpic);
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        ptr_index_scroll.autoRefresh();
        // Every pull-to-refresh calls init, which rebuilds the callback and posts a new request.
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                init();
            }
        });
    }
    public void init(){
        OkGos=new ApiCallback<ConselYears>(new ConselYears()) {
            @Override
            public void onResponse(String method, String jsonObject) {

            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                // A failed request only ends the indicator, so all texts keep their previous
                // values.
                ptr_index_scroll.finishRefresh(false);
            }
            @Override
            public void onParsed(ConselYears result) {
                // The indicator is stopped before any null check, so it ends even when the result
                // or its data is missing.
                ptr_index_scroll.finishRefresh(false);
                if(result!=null){
                    ConselYears.data data=result.getData();
                    // data is checked as well as result, so a reply without data only ends the
                    // refresh and changes no view.
                    if(data!=null){
                        String pic=data.getPic();
                        if(pic!=null){
                            Glide.with(context).load(pic).into(showpic);
                        }
                        List<String> love=data.getLove();
                        // A null or empty list skips the whole section, leaving both its label and
                        // its text unchanged.
                        if(love!=null&&love.size()>0){
                            StringBuffer loves_out=new StringBuffer();
                            // Each item gets a trailing newline. For example, ["a", "b"] builds
                            // "a\nb\n".
                            for(int i=0;i<love.size();i++){
                                loves_out.append(love.get(i)).append("\n");
                            }
                            YearsFragment.this.loves.setText(context.getResources().getString(R.string.loves));
                            // Html.fromHtml treats the newline separators as whitespace.
                            // Concatenating its Spanned result with a String keeps only the plain
                            // text, so tags in the items are stripped rather than shown as
                            // styling.
                            loves_info.setText(" ："+ Html.fromHtml(loves_out.toString()));
                        }
                        List<String> health=data.getHealth();
                        if(health!=null&&health.size()>0){
                            heal.setText(context.getResources().getString(R.string.heals));
                            StringBuffer heals_out=new StringBuffer();
                            for(int i=0;i<health.size();i++){
                                heals_out.append(health.get(i)).append("\n");
                            }
                            heal_info.setText(" ："+ Html.fromHtml(heals_out.toString()));
                        }
                        // Finance fills the money_head and money_info pair, using the same join
                        // and HTML steps.
                        List<String> finance=data.getFinance();
                        if(finance!=null&&finance.size()>0){
                            money_head.setText(context.getResources().getString(R.string.moneyrs));
                            StringBuffer money_out=new StringBuffer();
                            for(int i=0;i<finance.size();i++){
                                money_out.append(finance.get(i)).append("\n");
                            }
                            money_info.setText(" ："+ Html.fromHtml(money_out.toString()));
                        }
                        List<String> career=data.getCareer();
                        if(career!=null&&career.size()>0){
                            // The local list career shadows the TextView field, so the field is
                            // reached through YearsFragment.this.
                            YearsFragment.this.career.setText(context.getResources().getString(R.string.careers));
                            StringBuffer career_out=new StringBuffer();
                            for(int i=0;i<career.size();i++){
                                career_out.append(career.get(i)).append("\n");
                            }
                            career_info.setText(" ："+ Html.fromHtml(career_out.toString()));
                        }
                        // mima is a nested object: its info string becomes the title, and its text
                        // list fills the shuom/infos pair.
                        ConselYears.data.mima mima=data.getMima();
                        if(mima!=null){
                            String info=mima.getInfo();
                            // A null info leaves the title unchanged, and this does not affect
                            // whether the texts below are shown.
                            if(info!=null)YearsFragment.this.title.setText(info);
                            List<String> texts=mima.getText();
                            if(texts!=null&&texts.size()>0){
                                // The text list is joined with the same one-item-per-line step as
                                // the other lists.
                                StringBuffer shuomower=new StringBuffer();
                                for(int i=0;i<texts.size();i++){
                                    shuomower.append(texts.get(i)).append("\n");
                                }
                                shuom.setText(context.getResources().getString(R.string.shuoms));
                                infos.setText(" ："+ Html.fromHtml(shuomower.toString()));
                            }
                        }
                    }
                }
            }
        };
        getData();
    }
    public void getData(){
        HashMap<String,String> hashMap=new HashMap<>();
        // cid is the app versionCode as a decimal string.
        hashMap.put("cid","" + App.getInstance().versionCode);
        // type year asks the shared endpoint for the yearly reading.
        hashMap.put("type","year");
        // The response is delivered to the OkGos callback created in init, so init must have run
        // before this call.
        OkGos.postJson(ApiUrl.baseUrl()+ ApiUrl.consteTail(),hashMap);
    }
}
