/*
 * Shows the signed-in user's wash orders with status MallUtils.STATE_TWO as a paged list, with
 * pull-to-refresh and load-more. onResume rebuilds the list and adapter, then loadData creates the
 * ApiCallback kept in request; requestOrders sends every later page through that callback, so
 * loadData has to run before any refresh or load-more gesture. The refresh delegate restarts at
 * page 0 and load-more moves pageIndex forward. The callback adds each parsed page to orderList,
 * which the adapter reads directly, and clears hasMore when a page comes back empty.
 * CompOrderAdapter binds each order into a washed_order_list row through a cached view holder.
 */
package com.branolin.me.module.repair.washorder;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.pairmodel.WashOrderList;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.mallact.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

/**
 * 洗车订单已完成列表
 */

public class WashCompFragment extends Fragment implements
		BGARefreshLayout.BGARefreshLayoutDelegate
{
	private Context context;
	private ListView listView;
	/**
	 * Created by loadData and reused by each requestOrders call for every page.
	 */
	private ApiCallback request;
	private CompOrderAdapter adapter;
	private BGARefreshLayout refreshLayout;
	/**
	 * The adapter holds this same list, so adding to it or clearing it changes what the adapter
	 * shows once it is notified.
	 */
	private List<WashOrderList.Data> orderList;
	
	/**
	 * Zero-based page sent as pageindex. Load-more increments it, a failed request steps it back,
	 * and an empty page resets it to 0.
	 */
	private int pageIndex;
	/**
	 * Set false by an empty page, which makes load-more refuse until a refresh or resume sets it
	 * true again.
	 */
	private boolean hasMore;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.totalorder,null);
		this.initViews(view);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Sends the layout's refresh and load-more gestures to the two delegate methods below. The
		// context used here was set in onCreate, which runs first.
		this.refreshLayout.setDelegate(this);
		this.refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		context = getActivity();
	}

	protected void initViews(View view)
	{
		refreshLayout = (BGARefreshLayout) view.findViewById(R.id.lv);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setVerticalScrollBarEnabled(true);
	}
	
	@Override
	public void onResume()
	{
		// Runs on every resume, so returning to this screen drops the loaded pages and starts
		// again from page 0.
		this.initData();
		super.onResume();
	}
	
	protected void initData()
	{
		pageIndex = 0;
		orderList = new ArrayList<>();
		orderList.clear();
		adapter = new CompOrderAdapter(orderList,context);
		
		this.loadData();
		hasMore = true;
	}

	public void loadData()
	{
		request = new ApiCallback<WashOrderList>(new WashOrderList())
		{
			@Override
			public void onResponse(String result, String tag)
			{
				refreshLayout.endRefreshing();
				refreshLayout.endLoadingMore();
			}
			
			@Override
			public void onFailure(Call call, Response response, Exception exception)
			{
				refreshLayout.endRefreshing();
				refreshLayout.endLoadingMore();
				// Steps back so the next load-more asks for the same page again. For example, with
				// pages 0 and 1 loaded, page 2 fails, pageIndex returns to 1, and the next
				// load-more requests 2 again.
				if(pageIndex > 0)
				{
					pageIndex--;
				}
			}
			
			@Override
			public void onParsed(WashOrderList t)
			{
				refreshLayout.endRefreshing();
				refreshLayout.endLoadingMore();
				
				if(t != null)
				{
					List<WashOrderList.Data> list = t.getData();
					
					// An empty page ends paging and resets pageIndex to 0, and nothing is
					// appended.
					if(list.size() == 0)
					{
						hasMore = false;
						pageIndex = 0;
					}
					if(list.size() > 0)
					{
						orderList.addAll(list);
					}
					// The current adapter is attached once, even for an empty first page, so later
					// pages keep the scroll position.
					if(listView.getAdapter() != adapter)
					{
						listView.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				}
			}
		};
		
		this.requestOrders(pageIndex);
	}
	
	public void requestOrders(int pageIndex)
	{
		// The query carries userid from the login info, the pageIndex argument rather than the
		// field, the shared page size and status STATE_TWO.
		String url = ApiUrl.baseShopUrl() + ApiUrl.washOrderList() + "userid=" + App.getInstance().getLoginInfoOrRedirect().getId() + "&pageindex=" + pageIndex + "&pagesize=" + MallUtils.PAGE_SIZE + "&status=" + MallUtils.STATE_TWO;
		request.getJsonCopy(url);
	}
	
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
	{
		pageIndex = 0;
		// Clearing the shared list empties the adapter at once, and notifying before the request
		// removes the old rows while page 0 loads.
		this.orderList.clear();
		adapter.notifyDataSetChanged();
		this.requestOrders(pageIndex);
		hasMore = true;
	}
	
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
	{
		if(hasMore)
		{
			// Advances before the request. onFailure undoes this step if the request fails.
			pageIndex++;
			this.requestOrders(pageIndex);
			// True tells the layout a load has started, and false tells it nothing more will be
			// loaded.
			return true;
		}

		return false;
	}
	
	public class CompOrderAdapter extends BaseAdapter
	{
		private Context context;
		private List<WashOrderList.Data> orders;

		public CompOrderAdapter(List<WashOrderList.Data> orders, Context context)
		{
			this.orders = orders;
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return orders.size();
		}

		@Override
		public Object getItem(int position)
		{
			return orders.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The row position doubles as the id, so ids change when the list is cleared or
			// reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			CompOrderViewHolder holder = null;
			// Only new rows inflate and look up their child views. Recycled rows take the holder
			// stored in their tag.
			if (convertView == null)
			{
				holder = new CompOrderViewHolder();
				convertView = View.inflate(context, R.layout.washed_order_list, null);

				holder.orderNumText = (TextView) convertView.findViewById(R.id.ordenum);
				holder.statusText = (TextView) convertView.findViewById(R.id.stated);

				holder.shopText = (TextView) convertView.findViewById(R.id.out_shop);
				holder.addressText = (TextView) convertView.findViewById(R.id.sited);

				holder.carTypeText = (TextView) convertView.findViewById(R.id.type);
				holder.moneyText = (TextView) convertView.findViewById(R.id.money);

				holder.timeText = (TextView) convertView.findViewById(R.id.timely);
				holder.cellButton = (TextView) convertView.findViewById(R.id.cell);

				holder.phoneText = (TextView) convertView.findViewById(R.id.tele);
				holder.payedButton = (TextView) convertView.findViewById(R.id.payed);

				convertView.setTag(holder);
			} else
			{
				holder = (CompOrderViewHolder) convertView.getTag();
			}

			WashOrderList.Data data = orders.get(position);

			String orderId = data.getOrderId();
			// A null field skips setText, so a recycled row keeps the text it last showed there.
			if (orderId != null)
			{
				holder.orderNumText.setText(context.getResources().getString(R.string.number_fixed) + orderId);
			}

			String businessName = data.getBusinessName();
			if (businessName != null)
			{
				holder.shopText.setText(context.getResources().getString(R.string.washed) + businessName);
			}

			String businessAddress = data.getBusinessAddress();
			if (businessAddress != null)
			{
				holder.addressText.setText(context.getResources().getString(R.string.ressed) + businessAddress);
			}

			// Only car types 1, 2 and 3 have labels, and any other value leaves the text as it
			// was.
			switch (data.getCarType())
			{
				case 1:
					holder.carTypeText.setText(context.getResources().getString(R.string.ctyped) + context.getResources().getString(R.string.sedacar));
					break;
				case 2:
					holder.carTypeText.setText(context.getResources().getString(R.string.ctyped) + context.getResources().getString(R.string.anycar));
					break;
				case 3:
					holder.carTypeText.setText(context.getResources().getString(R.string.ctyped) + context.getResources().getString(R.string.purcar));
					break;
			}

			holder.moneyText.setText(context.getResources().getString(R.string.amit) + data.getOrderPrice() + context.getResources().getString(R.string.yuan));

			String mobileNo = data.getMobileNo();
			if (mobileNo != null)
			{
				holder.phoneText.setText(context.getResources().getString(R.string.teles) + mobileNo);
			}

			String createTime = data.getCreateTime();
			if (createTime != null)
			{
				// A timestamp with a T between date and time is shown with a space in its place.
				if (createTime.contains("T"))
				{
					holder.timeText.setText(context.getResources().getString(R.string.placetime) + createTime.replace("T", " "));
				}
				else
				{
					holder.timeText.setText(context.getResources().getString(R.string.placetime) + createTime);
				}
			}
			
			// Status 1 shows both action buttons with their labels, and status 2 hides them. Other
			// statuses change neither the status text nor the buttons.
			switch (data.getStatus())
			{
			case 1: //待付款
				holder.statusText.setText(context.getResources().getString(R.string.nopay));
				holder.cellButton.setVisibility(View.VISIBLE); 
				holder.payedButton.setVisibility(View.VISIBLE); 
				holder.cellButton.setText(context.getResources().getString(R.string.cellorder));
				holder.payedButton.setText(context.getResources().getString(R.string.btn_pay));
				break;
			case 2: //已完成
				holder.statusText.setText(context.getResources().getString(R.string.has_finished));
				holder.cellButton.setVisibility(View.GONE); 
				holder.payedButton.setVisibility(View.GONE); 
				break;
			}
			return convertView;
		}
		
		class CompOrderViewHolder
		{
			TextView orderNumText, statusText;
	        TextView shopText, addressText;
	        TextView carTypeText, moneyText;
	        TextView timeText, cellButton;
	        TextView phoneText, payedButton;
		}
	}
	
}
