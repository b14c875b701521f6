/*
 * Shows the data the server returns for type "today" in a pull-to-refresh scroll view: a picture,
 * eight labelled lines and an unlabelled summary. findViewsId binds the views and sets the refresh
 * listener. Each refresh runs init, which builds a new response callback before getData posts the
 * request through it. The callback stops the refresh indicator on failure or after parsing, then
 * writes each non-null field as its resource label, " ： " and the value.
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

import okhttp3.Response;
import okhttp3.Call;

public class TodaysFragment extends Fragment {
		private PtrScrollViewLayout ptr_index_scroll;
		private ScrollView sv_index_content;
		private Context context;
		/**
		 * Replaced on each init; getData sends through the instance init has just built.
		 */
		private ApiCallback<ConselBean> OkGos;
		private TextView textall;
		private TextView healths;
		private TextView loves;
		private TextView moneys;
		private TextView colors;
		private TextView nums;
		private TextView friends;
		private TextView works;
		private TextView dest;
		private ImageView showpic;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				View view = inflater.inflate(R.layout.todays_view, container, false);
				// The host Activity serves as Context for Glide loads and resource lookups inside
				// the callback.
				context = getActivity();
				findViewsId(view);
				return view;
		}

		public void findViewsId(View view) {
				ptr_index_scroll = view.findViewById(R.id.ptr_index_scroll);
				sv_index_content = view.findViewById(R.id.sv_index_content);

				textall = view.findViewById(R.id.textall);
				healths = view.findViewById(R.id.healths);
				loves = view.findViewById(R.id.loves);
				moneys = view.findViewById(R.id.moneys);
				colors = view.findViewById(R.id.colors);
				nums = view.findViewById(R.id.nums);
				friends = view.findViewById(R.id.friends);
				works = view.findViewById(R.id.works);
				showpic = view.findViewById(R.id.showpic);
				dest = view.findViewById(R.id.dest);
				ptr_index_scroll.setTargetView(sv_index_content);
				//如果进入页面不希望第一个获取焦点,可以加上如下三句话
				ptr_index_scroll.getRootView().setFocusable(true);
				ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
				ptr_index_scroll.getRootView().requestFocus();
				ptr_index_scroll.autoRefresh();
				ptr_index_scroll.setOnRefreshListener(new RefreshListener() {

						@Override
						public void onRefresh(PtrFrameLayout frame) {

								// init() is called only from this listener, on the automatic
								// first refresh and on every pull.
								init();
						}

				});
		}

		public void init() {
				OkGos = new ApiCallback<ConselBean>(new ConselBean()) {
						// onResponse does nothing; the indicator is stopped by onFailure or
						// onParsed.
						@Override
						public void onResponse(String tag, String response) {
						}
						@Override
						public void onFailure(Call call, Response response, Exception error) {
								ptr_index_scroll.finishRefresh(false);
						}
						@Override
						public void onParsed(ConselBean conselBean) {
								// Stopped first, so the indicator ends even if nothing below gets
								// written.
								ptr_index_scroll.finishRefresh(false);
								if (conselBean != null) {
										ConselBean.data data = conselBean.getData();
										String all = data.getAll();
										String health = data.getHealth();
										String love = data.getLove();
										String money = data.getMoney();
										String color = data.getColor();
										// number is an int, so unlike the string fields it has no
										// null case and its line is always written, e.g. 7 gives
										// the label followed by " ： 7".
										int number = data.getNumber();
										String qFriend = data.getQFriend();
										String work = data.getWork();
										String summary = data.getSummary();
										String pic = data.getPic();
										if (pic !=null){
												Glide.with(context).load(pic).into(showpic);
										}
										// Each line joins the resource label, " ： " and the value
										// in one TextView, e.g. all "good" gives the label
										// followed by " ： good"; a null value leaves that line as
										// it was.
										if (all != null) {
												textall.setText(context.getResources().getString(R.string.mult) + " ： " + all);
										}
										if (health != null) {
												healths.setText(context.getResources().getString(R.string.healths) + " ： " + health);
										}
										if (love != null) {
												loves.setText(context.getResources().getString(R.string.lovelt) + " ： " + love);
										}
										if (money != null) {
												moneys.setText(context.getResources().getString(R.string.moneylt) + " ： " + money);
										}
										if (color != null) {
												colors.setText(context.getResources().getString(R.string.happylt) + " ： " + color);
										}
										nums.setText(context.getResources().getString(R.string.numlt) + " ： " + number);
										if (qFriend != null) {
												friends.setText(context.getResources().getString(R.string.suplt) + " ： " + qFriend);
										}
										if (work != null) {
												works.setText(context.getResources().getString(R.string.worklt) + " ： " + work);
										}
										if (summary != null) {
												// The summary is written as it came, with no label.
												dest.setText(summary);
										}
								}
						}
				};
				getData();
		}

		public void getData() {
				HashMap<String, String> param = new HashMap<String, String>();
				// Same request as MonthsFragment except type "today": cid is the app versionCode
				// as text, posted to the same endpoint.
				param.put("cid", App.getInstance().versionCode+"");
				param.put("type", "today");
				OkGos.postJson(ApiUrl.baseUrl() + ApiUrl.consteTail(), param);
		}
}
