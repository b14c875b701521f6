/*
 * Lets the user type a keyword, posts it as a dream query and lists the returned entries below the
 * search box. bindListener calls init, which creates the one callback that every search reuses. A
 * tap on the press button trims the keyword and passes it to getData, which posts it. On success
 * the shared list is refilled and the result section shown. When the response has no data list,
 * the section is hidden and a message is shown.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.news.DreamBean;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.widget.MyListView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewsDreamActivity extends BaseActivity {
    @BindView(R.id.sv_index_content)
    ScrollView sv_index_content;
    @BindView(R.id.ptr_index_scroll)
    PtrScrollViewLayout ptr_index_scroll;
    /**
     * Created once, when listeners are bound, and reused for every search.
     */
    private ApiCallback<DreamBean> OkGos;
    @BindView(R.id.putkey)
    EditText putkey;
    @BindView(R.id.press)
    Button press;
    @BindView(R.id.Image)
    ImageView Image;
    @BindView(R.id.dream)
    RelativeLayout dream;
    @BindView(R.id.list_view)
    MyListView list_view;
    @BindView(R.id.scrollView1)
    LinearLayout scrollView1;
    private DreamAdapter mdapter;
    private List<DreamBean.data> mList;
    /**
     * Stays 1 and is sent as the string "1" in the full field of every query.
     */
    private int full = 1;
    public static void start(Context context) {
        Intent intent = new Intent(context, NewsDreamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.news_dream);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewsId() {

    }

    @Override
    protected void initData() {
        navigationbar.setTitle(context.getResources().getString(R.string.dreams));
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        // The refresh listener below does not fetch anything, so results appear only after a
        // search.
        ptr_index_scroll.startRefresh();
        mList = new ArrayList<>();
        mList.clear();
        // The adapter keeps this list object, so onSuccess refills it in place rather than
        // replacing it.
        mdapter = new DreamAdapter(mList, context);
    }

    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Ends the refresh right away without sending a request.
                ptr_index_scroll.finishRefresh(false);
            }
        });
        // The callback has to exist before the first search can post, so it is built here.
        init();
    }

    @OnClick(R.id.press)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.press:
                // Input of only spaces trims to empty, so it shows the keywords prompt and sends
                // no request.
                String s = putkey.getText().toString().trim();
                if (s!=null&&s.length()>0) {
                    getData(s);
                }else{
                    showMessage(context.getResources().getString(R.string.keywords));
                }
                break;
        }
    }
    public void init(){
        OkGos = new ApiCallback<DreamBean>(new DreamBean()) {
            @Override
            public void onSuccess(DreamBean bean) {
                List<DreamBean.data> list = bean.getData();
                // A non-null but empty list changes nothing on screen; only a missing list hides
                // the results and shows the no-results message.
                if(list!=null){
                    if(list.size()>0){
                        mList.clear();
                        mList.addAll(list);
                        dream.setVisibility(View.VISIBLE);
                        // The adapter is attached on the first non-empty result; later results set
                        // the same adapter again.
                        list_view.setAdapter(mdapter);
                        mdapter.notifyDataSetChanged();
                    }
                }else{
                    dream.setVisibility(View.GONE);
                    mList.clear();
                    mdapter.notifyDataSetChanged();
                    showMessage(context.getResources().getString(R.string.noshow));
                }
            }

            @Override
            public void onResult(String code, String msg) {

            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {

            }
        };
    }
    public void getData(String s){
        HashMap map = new HashMap<>();
        // Example: typing " snake " sends q=snake and full=1.
        map.put("q", s);
        map.put("full", full+"");
        OkGos.postJson(ApiUrl.baseUrl()+ ApiUrl.queryDream(),map);
    }
    public class DreamAdapter extends BaseAdapter {
        private List<DreamBean.data> data;
        private Context context;
        public DreamAdapter(List<DreamBean.data> data,Context context){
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
            ViewHolder holder;
            if(convertView==null){
                convertView = View.inflate(context, R.layout.dreams_item,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            DreamBean.data data1 = data.get(position);
            String title = data1.getTitle();
            // A null title is set to empty text, so a recycled row does not keep the previous
            // title.
            if(title!=null){
                holder.title.setText(title);
            }else{
                holder.title.setText("");
            }
            List<String> list = data1.getList();
            // Every line is followed by a newline, including the last one, so the list a, b
            // becomes "a\nb\n".
            StringBuffer sb = new StringBuffer();
            for (int i = 0;i < list.size();i++)
            {
                sb.append(list.get(i)).append("\n");
            }
            holder.desc.setText(sb.toString());
            return convertView;
        }
        class ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.desc)
            TextView desc;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
