/*
 * Lists the user's collected products page by page in a pull-to-refresh list and lets the user
 * delete several of them at once. mDatas holds every row received since the last refresh, and mId
 * holds the ids of the rows currently ticked, stored as strings. The right navigation button
 * toggles an edit mode (ischecked) that reveals the bottom bar and the per-row checkboxes. Ticks
 * come either from the select-all box through doCheckAll or from single rows through checkGroup.
 * Deleting sends the joined ids to DeleteCartPresenter, and deleteCt then clears the selection and
 * restarts the refresh, which reloads page 0 and replaces mDatas.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.branolin.anew.activity.ShopDetail;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.mall.CollectListDatas;
import com.branolin.me.module.mallact.callback.CollectListCallback;
import com.branolin.me.module.mallact.callback.DeleteCollectCallback;
import com.branolin.me.module.mallact.presenter.CollectListPresenter;
import com.branolin.me.module.mallact.presenter.DeleteCartPresenter;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商城-收藏
 */
public class CollectListActivity extends BaseActivity implements View.OnClickListener,
		CollectListCallback,DeleteCollectCallback {
	private PtrListViewLayout refresh_list_pinned_ptr;
	private TextView tv_right, cellcollect;
	private CheckBox allcheck;
	/**
	 * Index of the last page requested. ctListData reads it to decide whether a result replaces
	 * mDatas or extends it.
	 */
	private int pageNo = 0;
	private List<CollectListDatas> mDatas;
	private List<String> mId;
	private CollectListAdapter ctAdapter;
	private CollectListPresenter ctListPresenter;
	private LinearLayout filllayout;
	/**
	 * One holder is shared by every row, and getView points it at the current row's holder before
	 * filling it.
	 */
	private CollectListViewHolder vholder = null;
	private DeleteCartPresenter deleteCtPresenter;
	private boolean ischecked = false;

	public static void start(Context context) {
		Intent intent = new Intent(context, CollectListActivity.class);
		context.startActivity(intent);

	}

	/**
	 * Rebuilds the selection from scratch. Every row's product gets the select-all state, and mId
	 * ends up holding all row ids when the box is ticked, or empty when it is not.
	 */
	private void doCheckAll() {
		mId.clear();
		for (int i = 0; i < mDatas.size(); i++) {
			mDatas.get(i).getProduct().setChoosed(allcheck.isChecked());
			if (allcheck.isChecked()) {
				mId.add(String.valueOf(mDatas.get(i).getId()));
			}
		}
		ctAdapter.notifyDataSetChanged();
	}

	/**
	 * Joins the ids with commas and drops the trailing comma, e.g. ["12", "7"] becomes "12,7". An
	 * empty list yields an empty string.
	 */
	private String convert(List<String> list) {
		StringBuilder sb = new StringBuilder();
		Iterator<String> iter = list.iterator();
		while (iter.hasNext()) {
			sb.append(iter.next() + ",");
		}
		if (sb.length() != 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_bar_tv_right:
			// 管理购物车
			ischecked=!ischecked;
			if (ctAdapter != null) {
				ctAdapter.notifyDataSetChanged();
			}
			if(ischecked){
				filllayout.setVisibility(View.VISIBLE);
			}else{
				filllayout.setVisibility(View.GONE);
			}
			break;
		case R.id.allcheck:
			doCheckAll();
			break;
		case R.id.cellcollect:
			// An empty list and an empty selection each show their own toast instead of calling
			// the delete presenter.
			if (mDatas.size() > 0) {
				if(mId.size()>0){
				String cartId = convert(mId);
				deleteCtPresenter.deleteCart(cartId);
				// The selection is cleared and the refresh starts once the delete result arrives
				// in deleteCt.
				}else{
					Toast.makeText(context, context.getResources().getString(R.string.chosect), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.hintct), Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.view_pinned_refresh);

	}

	@Override
	protected void findViewsId() {
		tv_right = (TextView) findViewById(R.id.navigation_bar_tv_right);
		refresh_list_pinned_ptr = (PtrListViewLayout) findViewById(R.id.refresh_list_pinned_ptr);
		filllayout = (LinearLayout) findViewById(R.id.fill_layout);
		cellcollect = (TextView) findViewById(R.id.cellcollect);
		allcheck = (CheckBox) findViewById(R.id.allcheck);
	}

	@Override
	protected void initData() {
		navigationbar.setTitle(getString(R.string.collect));
		tv_right.setText(context.getResources().getString(R.string.mangecar));
		tv_right.setOnClickListener(this);
		allcheck.setOnClickListener(this);
		cellcollect.setOnClickListener(this);
		mDatas = new ArrayList<CollectListDatas>();
		mDatas.clear();
		mId = new ArrayList<String>();
		mId.clear();
		// Both presenters report back to this activity, through ctListData and deleteCt.
		ctListPresenter = new CollectListPresenter(this, this, this);
		deleteCtPresenter = new DeleteCartPresenter(this, this, this);
		// The first page load goes through the loading listener's onRefresh, the same path a user
		// pull takes.
		refresh_list_pinned_ptr.startRefresh();

	}

	private void loadData(boolean isRefresh) {
		// A refresh restarts at page 0. Loading more requests the next page.
		pageNo = isRefresh ? 0 : pageNo + 1;
		ctListPresenter.loadCollectList(pageNo);
	}

	@Override
	protected void bindListener() {
		refresh_list_pinned_ptr.setOnLoadingListener(new LoadingListener() {
			@Override
			public void onRefresh(PtrFrameLayout frame) {
				loadData(true);
			}

			@Override
			public void onLoad() {
				loadData(false);
			}
		});
	}

	@Override
	public void ctListData(List<CollectListDatas> listDatas) {
		// A null or empty page tells the list there is nothing more to load.
		boolean noMore = listDatas == null || listDatas.size() == 0;
		refresh_list_pinned_ptr.finishRefresh(noMore);
		// A page-0 result replaces the list, so rows left from before the refresh are dropped even
		// when the new result is null.
		if (pageNo == 0) {
			mDatas.clear();
		}
		if (listDatas != null) {
			// mDatas collects every page received since the last refresh. The new adapter is
			// built on mDatas.
			mDatas.addAll(listDatas);
			ctAdapter = new CollectListAdapter(context, mDatas);
			refresh_list_pinned_ptr.setAdapter(ctAdapter);
		}
		// When the result is null, no new adapter is built and the existing one, if any, is just
		// redrawn.
		if (ctAdapter != null) {
			ctAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * The adapter is an inner class, so getView can read the activity's ischecked flag and call
	 * startActivity and checkGroup directly. getItemId returns the position itself.
	 */
	public class CollectListAdapter extends BaseAdapter {
		private Context context;
        private List<CollectListDatas> datas;

		public CollectListAdapter(Context context, List<CollectListDatas> datas) {
			this.context = context;
			this.datas = datas;

		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
                            ViewGroup parent) {
			// Rows are recycled through convertView, but the holder's views are still looked up
			// again on every call.
			if (convertView == null) {
				vholder = new CollectListViewHolder();
				convertView = View.inflate(context, R.layout.collect_item_layout,
                        null);
				convertView.setTag(vholder);
			} else {
				vholder = (CollectListViewHolder) convertView.getTag();
			}
			LinearLayout ll_ress = (LinearLayout) convertView
					.findViewById(R.id.idtail);
			// Tapping the detail area opens ShopDetail with the row's product id as the proId
			// extra. The listener is replaced on each bind, so a recycled row opens its current
			// product.
			ll_ress.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intn = new Intent(context, ShopDetail.class);
					intn.putExtra("proId",datas.get(position).getProduct().getProductId());
					startActivity(intn);
				}
			});

			vholder.imageView = (ImageView) convertView.findViewById(R.id.image);
			final CollectListDatas.Product product=datas.get(position).getProduct();
			// A row whose product is null is returned without being filled.
			if (product != null) {
				String productImage = product.getProductImage();
				if (productImage != null) {
					// The image URL is the shop base URL followed by what Logosplit returns for
					// the stored image path, and defaultpic shows until loading finishes.
					Glide.with(context)
							.load(ApiUrl.baseShopUrlP()+ Logosplit(productImage))
							.placeholder(R.mipmap.defaultpic)
							.into(vholder.imageView);
				}
				String productName = product.getProductName();
				vholder.nameText = (TextView) convertView
						.findViewById(R.id.proname);
				if (productName != null) {
					vholder.nameText.setText(productName);
				}
				String productDescription = product.getProductDescription();
				vholder.descText = (TextView) convertView
						.findViewById(R.id.desc);
				if (productDescription != null) {
					vholder.descText.setText(productDescription);
				}
				int productCount =product.getProductCount();
				vholder.storeText = (TextView) convertView
						.findViewById(R.id.store);
				vholder.storeText.setText("库存" + productCount+"件");
				int saleCount =product.getSaleCount();
				vholder.hasBuyText = (TextView) convertView
						.findViewById(R.id.hasbuy);
				vholder.hasBuyText.setText("已购买" + saleCount+"件");
				double productPrice = product.getProductPrice();
				vholder.priceText = (TextView) convertView
						.findViewById(R.id.textprice);
				vholder.priceText.setText("￥" +productPrice);
				vholder.checkBox = (CheckBox) convertView
						.findViewById(R.id.single_check);

				if(ischecked){
					vholder.checkBox.setVisibility(View.VISIBLE);

				}else{
					// INVISIBLE rather than GONE keeps the checkbox's space, so the row layout
					// stays the same in both modes.
					vholder.checkBox.setVisibility(View.INVISIBLE);
				}
				// The click listener updates both the product's choosed flag and mId. Setting the
				// checked state afterwards restores a recycled row from its product, and because
				// setChecked does not fire an OnClickListener, it leaves mId untouched.
				vholder.checkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						product.setChoosed(((CheckBox)v).isChecked());
						checkGroup(position, ((CheckBox) v).isChecked());

					}
				});
				vholder.checkBox
						.setChecked(product.getChoosed());
			}
			return convertView;
		}
	}

	@Override
	public void deleteCt(String lcartInfoDatasList) {
		if (lcartInfoDatasList != null) {
			Toast.makeText(context, lcartInfoDatasList, Toast.LENGTH_SHORT)
					.show();
		}
		mId.clear();
		refresh_list_pinned_ptr.startRefresh();

	}

	class CollectListViewHolder {
		public ImageView imageView;
		public TextView nameText;
		public TextView descText;
		public TextView storeText;
		public TextView hasBuyText;
		public TextView priceText;
		public CheckBox checkBox;
	}

	/**
	 * Adds or removes one row's id as a string. Removal drops the first matching entry, and an id
	 * that is not in mId is left alone.
	 */
	public void checkGroup(int position, boolean isCheck) {
		int id = mDatas.get(position).getId();
		if (isCheck) {
			mId.add(String.valueOf(id));

		} else {
			if (mId.contains(String.valueOf(id))) {
				mId.remove(String.valueOf(id));
			}
		}

	}
}
