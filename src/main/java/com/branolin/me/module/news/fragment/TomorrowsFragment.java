/*
 * Shows the tomorrow horoscope on a pull-to-refresh page. Inflating the view wires up the refresh
 * layout, and each refresh runs init, which builds a new ApiCallback, and then getData, which
 * posts the request. The reply reaches onParsed, which ends the refresh indicator, loads the
 * picture URL with Glide and writes each non-null field of the parsed ConselBean into its TextView
 * after a localized label. The callback field OkGos is only created in init, so getData can run
 * only after init.
 */
package com.branolin.me.module.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.branolin.me.model.news.ConselBean;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description :明天星座
 */
public class TomorrowsFragment extends Fragment {
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    private TextView textall;
    private TextView healths;
    private TextView loves;
    private TextView moneys;
    private TextView colors;
    private TextView nums;
    private TextView friends;
    private TextView works;
    private ImageView showpic;
    private TextView dest;
    private Context context;
    /**
     * Null until the first refresh calls init; every refresh replaces it with a new anonymous
     * callback.
     */
    private ApiCallback<ConselBean> OkGos;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.todays_view,container,false);
        // The hosting activity is kept as the context for Glide and the string-resource lookups
        // done later in onParsed.
        context=getActivity();
        findViewsId(view);
        return view;
    }

    public void findViewsId(View view) {
        ptr_index_scroll = (PtrScrollViewLayout) view.findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) view.findViewById(R.id.sv_index_content);
        textall= (TextView) view.findViewById(R.id.textall);
        healths= (TextView) view.findViewById(R.id.healths);
        loves= (TextView) view.findViewById(R.id.loves);
        moneys= (TextView) view.findViewById(R.id.moneys);
        colors= (TextView) view.findViewById(R.id.colors);
        nums= (TextView) view.findViewById(R.id.nums);
        friends= (TextView) view.findViewById(R.id.friends);
        works= (TextView) view.findViewById(R.id.works);
        showpic= (ImageView) view.findViewById(R.id.showpic);
        dest= (TextView) view.findViewById(R.id.dest);
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        ptr_index_scroll.autoRefresh();
        // Every pull-to-refresh calls init, which rebuilds the callback and sends a new request.
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                init();
            }
        });
    }
    public void init(){
        // The callback is given an empty ConselBean instance of the same type it later hands to
        // onParsed.
        OkGos=new ApiCallback<ConselBean>(new ConselBean()) {
            @Override
            public void onResponse(String method, String jsonObject) {

            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                // On a failed request only the indicator is stopped, so the views keep whatever
                // text they last showed.
                ptr_index_scroll.finishRefresh(false);
            }
            @Override
            public void onParsed(ConselBean c) {
                // The indicator is stopped before the null check, so it also ends when nothing was
                // parsed.
                ptr_index_scroll.finishRefresh(false);
                if(c!=null){
                    ConselBean.data data= c.getData();
                    String textalls=data.getAll();
                    String healthss=data.getHealth();
                    String loveslt=data.getLove();
                    String moneyslt=data.getMoney();
                    String colorslt=data.getColor();
                    int numsls=data.getNumber();
                    String friendlt=data.getQFriend();
                    String workslt=data.getWork();
                    String summary=data.getSummary();
                    String pic=data.getPic();
                    // A null picture URL skips the load and leaves the previous image in place.
                    if(pic!=null)Glide.with(context).load(pic).into(showpic);
                    // Each text row is built as label + " ： " + value. A null value skips the row,
                    // so that row keeps its earlier text.
                    if(textalls!=null)textall.setText(context.getResources().getString(R.string.mult)+" ： "+textalls);
                    if(healthss!=null)healths.setText(context.getResources().getString(R.string.healths)+" ： "+healthss);
                    if(loveslt!=null)loves.setText(context.getResources().getString(R.string.lovelt)+" ： "+loveslt);
                    if(moneyslt!=null)moneys.setText(context.getResources().getString(R.string.moneylt)+" ： "+moneyslt);
                    if(colorslt!=null)colors.setText(context.getResources().getString(R.string.happylt)+" ： "+colorslt);
                    // The number is an int and cannot be null, so this row is always written. If
                    // getNumber returns 7, the row shows the numlt label followed by " ： 7".
                    nums.setText(context.getResources().getString(R.string.numlt)+" ： "+ numsls);
                    if(friendlt!=null)friends.setText(context.getResources().getString(R.string.suplt)+" ： "+friendlt);
                    if(workslt!=null)works.setText(context.getResources().getString(R.string.worklt)+" ： "+workslt);
                    if(summary!=null)dest.setText(summary);
                }
            }
        };
        getData();
    }
    public void getData(){
        HashMap<String,String> hashMap=new HashMap<>();
        // cid carries the app's versionCode as text. For example, versionCode 12 becomes "12".
        hashMap.put("cid", "" + App.getInstance().versionCode);
        // type selects the period the shared endpoint returns. Here it asks for tomorrow.
        hashMap.put("type","tomorrow");
        // The URL is the base URL plus the shared tail. postJson reports back through the OkGos
        // callback built in init.
        OkGos.postJson(ApiUrl.baseUrl()+ApiUrl.consteTail(),hashMap);
    }
}
