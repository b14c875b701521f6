/*
 * Shows one news channel as a paged ListView: a pull fetches a page onto the top, load-more
 * fetches one onto the bottom. The channel code comes from the fragment arguments; onCreateView
 * binds the views, onActivityCreated makes this fragment the refresh layout's delegate, and
 * onResume calls initData while the list has no adapter. initData creates the backing LinkedList
 * and adapter, makes item clicks open the article in WebActivity with share info, and init builds
 * the response callback and requests the current page. Both gestures advance one shared page
 * counter, and flag tells the callback where new rows go.
 */
package com.branolin.me.module.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.entity.ShareInfo;
import com.branolin.me.model.news.AllNewsData;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.mallact.request.ApiCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

/**
 * 类描述：新闻模块：新闻碎片
 */

public class NewsFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
		@Override
		public void onAttach(Activity activity) {
				this.activity=activity;
				super.onAttach(activity);
		}

		private Activity activity;
		private Context context;
		private String type;
		private BGARefreshLayout refreshLayout;
		private ListView listview;
		/**
		 * Page counter shared by both gestures; it starts at 0, so the first request asks for page
		 * 0 and each pull or load-more adds one before asking.
		 */
		private int mPage;
		/**
		 * Cleared only when a parsed response carries a null data list; after that both gestures
		 * just end their indicators without a request. An empty list keeps it true.
		 */
		private boolean isPull = true;
		private NewsAdapter mdapter ;
		/**
		 * Shared with the adapter by reference, so rows added here appear once
		 * notifyDataSetChanged runs.
		 */
		private LinkedList<AllNewsData.data> mdata;
		/**
		 * true when the pending page came from a pull (rows go first), false when it came from
		 * load-more (rows go last).
		 */
		private boolean flag = true;
		private ApiCallback<AllNewsData> OkGos;

		@Override
		public void onCreate(Bundle savedInstanceState) {
				// Requires an arguments bundle holding "chancode"; its value is sent as the type
				// parameter of every request.
				type = getArguments().getString("chancode");
				context = getActivity();
				super.onCreate(savedInstanceState);
		}

		@Override
		public void onResume() {
				super.onResume();
				// Builds the list while its view has none yet (a new view, or no rows arrived so
				// far); a return to rows that show keeps them and their adapter.
				if (listview.getAdapter() == null) {
						initData();
				}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				// Inflated with a null parent, so no container layout params are applied to the
				// root view.
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
				findViewsId(view);
				return view;
		}

		@Override
		public void onActivityCreated(@Nullable Bundle savedInstanceState) {
				super.onActivityCreated(savedInstanceState);
				// Routes the layout's pull and load-more gestures to the two onBGARefreshLayout
				// methods below.
				refreshLayout.setDelegate(this);
				refreshLayout.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, true));

		}

		//	获取ui
		protected void findViewsId(View view) {
				refreshLayout = (BGARefreshLayout) view.findViewById(R.id.lv);
				listview = (ListView) view.findViewById(R.id.listview);
		}

		protected void initData() {
				// A new list and adapter each time, so rows from an earlier build are dropped
				// along with their adapter.
				mdata = new LinkedList<AllNewsData.data>();
				mdata.clear();
				mdapter = new NewsAdapter(mdata, context);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								AllNewsData.data data = (AllNewsData.data) mdapter.getItem(arg2);
								String title = data.getTitle();
								String auther = data.getAuthor_name();
								List<String> pic = data.getPic();
								String pic_str;
								// The first picture URL, or an empty string when the article has
								// none, goes into the share info together with title, author and
								// article URL.
								if (pic.size()>0){
										 pic_str = pic.get(0);
								}else {
										pic_str = "";
								}
								String weburl = data.getUrl();
								WebActivity.start(context, weburl, true, false, new ShareInfo(title,auther,pic_str,weburl));
						}
				});


				init();
		}

		public void init() {
				// Every outcome, including failure, calls endRefreshing() then endLoadingMore() on the layout, the same
				// pair used when isPull blocks a request.
				OkGos = new ApiCallback<AllNewsData>(new AllNewsData()) {
						@Override
						public void onResponse(String tag, String response) {
								refreshLayout.endRefreshing();
								refreshLayout.endLoadingMore();
						}
						@Override
						public void onFailure(Call call, Response response, Exception error) {
								refreshLayout.endRefreshing();
								refreshLayout.endLoadingMore();
						}

						@Override
						public void onParsed(AllNewsData allNewsData) {
								refreshLayout.endRefreshing();
								refreshLayout.endLoadingMore();
								if (allNewsData != null) {
										LinkedList<AllNewsData.data> data = allNewsData.getData();
										if (data != null) {
												// An empty page adds no rows and leaves the adapter
												// as it was; notifyDataSetChanged still runs.
												if (data.size()>0){
														if (flag){
																// Prepending in received order reverses the page:
																// received [a, b, c] ahead of old rows [x] gives c,
																// b, a, x.
																for (int i = 0; i < data.size() ; i++){
																		mdata.addFirst(data.get(i));
																}
														}else {
																// Appending keeps the server order: old rows [x]
																// plus received [a, b, c] gives x, a, b, c.
																for (int i = 0; i < data.size() ; i++){
																		mdata.addLast(data.get(i));
																}
														}
														// Set again on every non-empty page, not only the
														// first one.
														listview.setAdapter(mdapter);
												}
												mdapter.notifyDataSetChanged();
										}else {
												// A null list, unlike an empty one, stops all later
												// paging; nothing shown here sets isPull back to
												// true.
												isPull = false;
										}
								}
						}
				};
				// mPage is not reset here, so a rebuild from onResume requests whatever page the
				// counter has reached.
				getData(mPage);
		}

		public void getData(int page) {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("type", type);
				param.put("page", page+"");
				param.put("pageSize", MallUtils.PAGE_SIZE+"");
				// Each request sends the channel code, the page number as text and the shared page
				// size to the news endpoint.
				OkGos.postJson(ApiUrl.baseUrl() + ApiUrl.quarynews(), param);
		}


		@Override
		public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
				// Example: after the initial page 0, a pull sets mPage to 1 and requests it; a
				// later load-more requests 2, so the two gestures never ask for the same page.
				if (isPull){
						flag = true;
						mPage++;
						getData(mPage);
				}else {
						this.refreshLayout.endRefreshing();
						this.refreshLayout.endLoadingMore();
				}
		}

		@Override
		public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
				if (isPull){
						flag = false;
						mPage++;
						getData(mPage);
						// Returning true tells the layout a load is under way; false makes it
						// treat load-more as not started.
						return true;
				}else {
						this.refreshLayout.endRefreshing();
						this.refreshLayout.endLoadingMore();
						return false;
				}
		}

		/**
		 * Adapter over the fragment's mdata list that picks one of three row layouts from the
		 * number of picture URLs in each item, keeping the looked-up child views in a holder
		 * stored as the row's tag.
		 */
		public class NewsAdapter extends BaseAdapter{
				private Context context;
				private List<AllNewsData.data> items;
				private final int TYPE_ONE = 0;
				private final int TYPE_TWO = 1;
				private final int TYPE_THREE = 2;
				private LayoutInflater inflater;
				public NewsAdapter(List<AllNewsData.data> items, Context context) {
						this.items = items;
						this.context = context;
						inflater = LayoutInflater.from(context);
				}


				@Override
				public int getCount() {
						return items.size();
				}

				@Override
				public Object getItem(int i) {
						return items.get(i);
				}

				@Override
				public long getItemId(int i) {

						// The position serves as the row id, so an item's id changes when a pull
						// prepends rows.
						return i;
				}

				@Override
				public int getViewTypeCount() {

						// Must equal the number of TYPE_ constants; ListView hands getView only a
						// recycled view of the same type, which is what keeps the getTag casts
						// below valid.
						return 3;
				}


				@Override
				public int getItemViewType(int position) {
						AllNewsData.data data = items.get(position);
						List<String> pics = data.getPic();
						// 1 URL gives TYPE_ONE, 2 gives TYPE_TWO, and every other count, including
						// 0 or 4, falls to TYPE_THREE. Each item must carry a non-null picture
						// list.
						if (pics.size() == 1) {
								return TYPE_ONE;
						} else if (pics.size() == 2) {
								return TYPE_TWO;
						} else {
								return TYPE_THREE;
						}
				}

				@Override
				public View getView(int position, View convertView, ViewGroup viewGroup) {
						OneViewHolder oneViewHolder = null;
						TwoViewHolder twoViewHolder = null;
						ThirdViewHolder thirdViewHolder = null;
						int viewtype = getItemViewType(position);
						// A fresh row inflates the layout for its type and stores a new holder as
						// its tag; a recycled row of the same type just reads that holder back.
						if (convertView == null) {
								switch (viewtype) {

										case TYPE_ONE:
												convertView = inflater.inflate(R.layout.news_onelayout, null, false);
												oneViewHolder = new OneViewHolder();
												oneViewHolder.title = (TextView) convertView.findViewById(R.id.title);
												oneViewHolder.author = (TextView) convertView.findViewById(R.id.auther);
												oneViewHolder.time = (TextView) convertView.findViewById(R.id.time);

												oneViewHolder.picture = (ImageView) convertView.findViewById(R.id.newspic);
												convertView.setTag(oneViewHolder);

												break;
										case TYPE_TWO:
												convertView = inflater.inflate(R.layout.news_twolayout, null, false);
												twoViewHolder = new TwoViewHolder();
												twoViewHolder.title = (TextView) convertView.findViewById(R.id.title);
												twoViewHolder.author = (TextView) convertView.findViewById(R.id.auther);
												twoViewHolder.time = (TextView) convertView.findViewById(R.id.time);
												twoViewHolder.firstImage = (ImageView) convertView.findViewById(R.id.fimg);
												convertView.setTag(twoViewHolder);
												twoViewHolder.secondImage = (ImageView) convertView.findViewById(R.id.simg);
												break;
										case TYPE_THREE:
												convertView = inflater.inflate(R.layout.news_thirdlayout, null, false);
												thirdViewHolder = new ThirdViewHolder();
												thirdViewHolder.title = (TextView) convertView.findViewById(R.id.title);
												thirdViewHolder.author = (TextView) convertView.findViewById(R.id.auther);
												thirdViewHolder.time = (TextView) convertView.findViewById(R.id.time);
												thirdViewHolder.firstImage = (ImageView) convertView.findViewById(R.id.fimg);
												convertView.setTag(null);
												thirdViewHolder.secondImage = (ImageView) convertView.findViewById(R.id.simg);
												thirdViewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.dimg);
												convertView.setTag(thirdViewHolder);
												break;
								}
						} else {
								switch (viewtype) {

										case TYPE_ONE:
												oneViewHolder = (OneViewHolder) convertView.getTag();
												break;
										case TYPE_TWO:
												twoViewHolder = (TwoViewHolder) convertView.getTag();
												break;
										case TYPE_THREE:
												thirdViewHolder = (ThirdViewHolder) convertView.getTag();
												break;
								}
						}

						// Only the holder matching viewtype was filled above, so each case uses
						// its own and the other two stay null.
						switch (viewtype) {
								case TYPE_ONE:
										AllNewsData.data data = items.get(position);
										if (data != null) {
												String title = data.getTitle();
												if (title != null) {
														oneViewHolder.title.setText(title);
												}
												String authername = data.getAuthor_name();
												if (authername != null) {
														oneViewHolder.author.setText(authername);
												}
												String etated = data.getDate();
												if (etated != null) {
														oneViewHolder.time.setText(etated);
												}
												List<String> pic = data.getPic();
												// Images are set only when enough URLs exist: 1 for
												// TYPE_ONE, 2 for TYPE_TWO, 3 for TYPE_THREE. A
												// TYPE_THREE item with none clears a recycled row's.
												if (pic.size()>0){
														String firstpic = pic.get(0);
														Glide.with(context).load(firstpic).into(oneViewHolder.picture);
												}
										}
										break;
								case TYPE_TWO:
										AllNewsData.data twodata = items.get(position);
										if (twodata != null) {
												String title = twodata.getTitle();
												if (title != null) {
														twoViewHolder.title.setText(title);
												}
												String authername = twodata.getAuthor_name();
												if (authername != null) {
														twoViewHolder.author.setText(authername);
												}
												String etated = twodata.getDate();
												if (etated != null) {
														twoViewHolder.time.setText(etated);
												}
												List<String> pic = twodata.getPic();
												if (pic.size()>1){
														String firstpic = pic.get(0);
														String secondpic = pic.get(1);
														Glide.with(context).load(firstpic).into(twoViewHolder.firstImage);
														Glide.with(context).load(secondpic).into(twoViewHolder.secondImage);
												}
										}

										break;
								case TYPE_THREE:
										AllNewsData.data thirddata = items.get(position);
										if (thirddata != null) {
												String title = thirddata.getTitle();
												if (title != null) {
														thirdViewHolder.title.setText(title);
												}
												String authername = thirddata.getAuthor_name();
												if (authername != null) {
														thirdViewHolder.author.setText(authername);
												}
												String etated = thirddata.getDate();
												if (etated != null) {
														thirdViewHolder.time.setText(etated);
												}
												List<String> pic = thirddata.getPic();
												if (pic.size()>2) {
														String firstpic = pic.get(0);
														String secondpic = pic.get(1);
														String thirdpic = pic.get(2);
														Glide.with(context).load(firstpic).into(thirdViewHolder.firstImage);
														Glide.with(context).load(secondpic).into(thirdViewHolder.secondImage);
														Glide.with(context).load(thirdpic).into(thirdViewHolder.thirdImage);
												} else {
														Glide.clear(thirdViewHolder.firstImage);
														Glide.clear(thirdViewHolder.secondImage);
														Glide.clear(thirdViewHolder.thirdImage);
												}
										}
										break;
						}


						return convertView;
				}

				/**
				 * Holders keep the findViewById results so a recycled row skips the lookups.
				 */
				public class OneViewHolder{
						TextView title;
						TextView author;
						TextView time;
						ImageView picture;
				}

				public class TwoViewHolder{
						TextView title;
						TextView author;
						TextView time;
						ImageView firstImage;
						ImageView secondImage;
				}

				public class ThirdViewHolder{
						TextView title;
						TextView author;
						TextView time;
						ImageView firstImage;
						ImageView secondImage;
						ImageView thirdImage;
				}
		}




}
