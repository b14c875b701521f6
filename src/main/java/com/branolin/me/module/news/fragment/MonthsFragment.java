/*
 * Shows the data the server returns for type "month" in a pull-to-refresh scroll view: a picture
 * plus labelled text for work, money, love, health and an overall entry. onCreateView inflates the
 * layout and findViews binds the views and wires the refresh listener. Each refresh runs init,
 * which builds a fresh response callback and then calls getData to post the request through it.
 * The callback stops the refresh indicator on failure or after parsing, and fills only the views
 * whose field came back non-null.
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
import com.branolin.me.model.news.ConselMonths;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import okhttp3.Response;
import okhttp3.Call;

public class MonthsFragment extends Fragment{

		private PtrScrollViewLayout ptr_index_scroll;
		private ScrollView sv_index_content;
		private Context context;
		/**
		 * Recreated on every init call; getData posts through whichever instance init built last,
		 * so init must run before getData.
		 */
		private ApiCallback<ConselMonths> OkGos;
		private TextView love;
		private TextView all;
		private TextView mon;
		private TextView heals;
		private TextView work;

		private TextView love_info;
		private TextView all_info;
		private TextView mon_info;
		private TextView heal_info;
		private TextView work_info;

		private ImageView showpic;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				View view = inflater.inflate(R.layout.months_view, container, false);
				// The host Activity is kept as the Context for Glide loads and string lookups
				// inside the response callback.
				context = getActivity();
				findViews(view);
				return view;
		}

		public void findViews(View view) {
				ptr_index_scroll = view.findViewById(R.id.ptr_index_scroll);
				sv_index_content = view.findViewById(R.id.sv_index_content);

				all = view.findViewById(R.id.all);
				all_info = view.findViewById(R.id.all_info);
				heals = view.findViewById(R.id.heals);
				heal_info = view.findViewById(R.id.heal_info);
				love = view.findViewById(R.id.love);
				love_info = view.findViewById(R.id.love_info);
				mon = view.findViewById(R.id.mon);
				mon_info = view.findViewById(R.id.mon_info);
				work = view.findViewById(R.id.work);
				work_info = view.findViewById(R.id.work_info);

				showpic = view.findViewById(R.id.showpic);
				ptr_index_scroll.setTargetView(sv_index_content);
				//如果进入页面不希望第一个获取焦点,可以加上如下三句话

				ptr_index_scroll.getRootView().setFocusable(true);
				ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
				ptr_index_scroll.getRootView().requestFocus();
				ptr_index_scroll.autoRefresh();
				// init() is called only from this listener, on the automatic first refresh and on
				// every pull.
				ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
						@Override
						public void onRefresh(PtrFrameLayout frame) {

								init();
						}
				});
		}

		public void init() {
				OkGos = new ApiCallback<ConselMonths>(new ConselMonths()) {
						// onResponse does nothing; the refresh indicator is stopped by onFailure
						// or onParsed instead.
						@Override
						public void onResponse(String tag, String response) {

						}
						@Override
						public void onFailure(Call call, Response response, Exception error) {
								ptr_index_scroll.finishRefresh(false);
						}

						@Override
						public void onParsed(ConselMonths conselBean) {
								// Stopped before the body is read, so the indicator ends even when
								// the data object or every field is null.
								ptr_index_scroll.finishRefresh(false);

								if (conselBean != null) {
										ConselMonths.data data = conselBean.getData();
										if (data != null) {
												String pic = data.getPic();
												if (pic != null) {
													Glide.with(context).load(pic).into(showpic);
												}
												String wrok = data.getWork();
												if (wrok != null) {
														// Each label is written from a string resource only
														// when its value exists, and the value gets a
														// leading " ：" separator, e.g. work "good" shows as
														// " ：good"; a null field leaves both its label and
														// value views as they were.
														work.setText(context.getResources().getString(R.string.workyshi));
														work_info.setText(" ："+wrok);
												}
												String mone = data.getMoney();
												if (mone != null) {
														mon.setText(context.getResources().getString(R.string.mesyshi));
														mon_info.setText(" ："+mone);
												}
												String love_str = data.getLove();
												if (love_str != null) {
														love.setText(context.getResources().getString(R.string.aqyshi));
														love_info.setText(" ："+love_str);
												}
												String health = data.getHealth();
												if (health != null) {
														heals.setText(context.getResources().getString(R.string.heayshi));
														heal_info.setText(" ："+health);
												}
												String all_str = data.getAll();
												if (all_str != null) {
														all.setText(context.getResources().getString(R.string.zhyshi));
														all_info.setText(" ："+all_str);
												}
										}
								}
						}
				};
				getData();
		}

		public void getData() {
				HashMap<String, String> param = new HashMap<String, String>();
				// cid carries the app's versionCode as text, e.g. 12 becomes "12"; apart from type
				// "month", the request matches the one TodaysFragment posts to the same endpoint.
				param.put("cid", App.getInstance().versionCode+"");
				param.put("type", "month");
				OkGos.postJson(ApiUrl.baseUrl() + ApiUrl.consteTail(), param);
		}
}
