/*
 * Shows the signed-in user's wash orders with status MallUtils.STATE_ONE as a paged list with
 * pull-to-refresh and load-more, and lets each row cancel its order or start a payment. onResume
 * rebuilds the list and adapter, and loadData creates the ApiCallback that requestOrders reuses
 * for every page; parsed pages are added to orderList, which the adapter reads directly. A row's
 * cancel button calls confirmOrder, which reloads from page 0 on success. Its pay button opens
 * PayTypeDialog, whose radio group writes the payType field. Submitting calls requestPayment,
 * whose result goes to startPayment, which chooses how to pay from payType.
 */
package com.branolin.me.module.repair.washorder;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.model.pairmodel.WashOrderList;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.mallact.order.OrderPayHelper;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

/**
 * 洗车订单待付款列表
 */

public class WashPayFragment extends Fragment implements
		BGARefreshLayout.BGARefreshLayoutDelegate
{
	private Context context;
	private ListView listView;
	/**
	 * Created by loadData and reused by each requestOrders call, so loadData has to run before any
	 * refresh or load-more gesture.
	 */
	private ApiCallback request;
	private PayOrderAdapter adapter;
	private BGARefreshLayout refreshLayout;
	/**
	 * The adapter holds this same list, so clearing it or adding to it changes the rows once the
	 * adapter is notified.
	 */
	private List<WashOrderList.Data> orderList;
	
	/**
	 * Zero-based page sent as pageindex. Load-more increments it, a failure steps it back, and an
	 * empty page resets it to 0.
	 */
	private int pageIndex;
	private boolean hasMore;
	/**
	 * Payment method 1, 2 or 3. The dialog's radio group writes it, and startPayment and each new
	 * dialog read it. It lasts as long as the fragment, so every new dialog preselects the last
	 * choice.
	 */
	private int payType = 1;
	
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
		// Sends the layout's refresh and load-more gestures to the delegate methods below. The
		// context was set in onCreate, which runs before this.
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
		// Runs on every resume, so coming back here drops the loaded pages and starts again from
		// page 0.
		this.initData();
		super.onResume();
	}
	
	protected void initData()
	{
		orderList = new ArrayList<>();
		orderList.clear();
		adapter = new PayOrderAdapter(orderList,context);
		// Attaching right away shows an empty list until the first page is parsed.
		listView.setAdapter(adapter);
		pageIndex = 0;
		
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
				// Steps back so the next load-more retries the failed page. For example, pageIndex
				// 2 fails, drops to 1, and the next load-more asks for 2 again.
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
					
					// An empty page ends paging and resets pageIndex to 0, with nothing appended.
					if(list.size() == 0)
					{
						hasMore = false;
						pageIndex = 0;
					}
					// The adapter attached in initData is only notified, so the scroll position stays.
					if(list.size() > 0)
					{
						orderList.addAll(list);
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
		// field, the shared page size and status STATE_ONE.
		String url = ApiUrl.baseShopUrl() + ApiUrl.washOrderList() + "userid=" + App.getInstance().getLoginInfoOrRedirect().getId() + "&pageindex=" + pageIndex + "&pagesize=" + MallUtils.PAGE_SIZE + "&status=" + MallUtils.STATE_ONE;
		request.getJsonCopy(url);
	}
	
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
	{
		// Also reached after a successful cancel and on each pay-button click, so every one of
		// these reloads from page 0.
		pageIndex = 0;
		this.orderList.clear();
		adapter.notifyDataSetChanged();
		this.requestOrders(pageIndex);
		hasMore = true;
	}
	
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
	{
		// Returning false tells the layout there is nothing more to load after an empty page.
		if(hasMore)
		{
			pageIndex++;
			this.requestOrders(pageIndex);
			return true;
		}
		return false;
	}
	
	/**
	 * Cancels the order through cellWashOrder with the order id in the query. Only a successful
	 * result shows a toast and reloads from page 0. Errors show their message; expired sessions
	 * are ignored.
	 */
	public void confirmOrder(String orderId,final Context context)
	{
		ApiParams params = new ApiParams();
		
		RequestBuilder builder = new RequestBuilder().setUrl(ApiUrl.cellWashOrder() + "orderid="+orderId).setDataClass(BaseDatamall.class);

		builder.build().execute(new com.branolin.net.request.ApiCallback<BaseDatamall>() {
			@Override
			public void onSuccess(BaseDatamall datamall)
			{
				if (datamall.isSuccess())
				{
					Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
					// Passes the refreshLayout field to reuse the pull-to-refresh path, which
					// clears the list and requests page 0.
					onBGARefreshLayoutBeginRefreshing(refreshLayout);
				}
			}
			@Override
			public void onError(String errorMsg, Integer code)
			{
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSessionExpired()
			{
			}
		});
	}
	
	/**
	 * Posts OrderNo and PayType to the selectsType endpoint with a post header, and parses the
	 * reply as a ResponseObjectSet of SelectTypeData. On success the data goes to startPayment.
	 * Errors show a toast, and expired sessions are ignored.
	 */
	public void requestPayment(String orderNo, int paytype)
	{
		ApiParams params = new ApiParams();
		params.put("OrderNo", orderNo);
		params.put("PayType", paytype);
		
		RequestBuilder builder = new RequestBuilder()
				.setUrl(ApiUrl.selectsType())
				.setHeaders(new HttpHeader().with("post", "post"))
				.setParams(params)
				.setDataClasses(ResponseObjectSet.class, SelectTypeData.class);

		builder.build()
				.execute(new com.branolin.net.request.ApiCallback<ResponseObjectSet<SelectTypeData>>()
				{
					@Override
					public void onSuccess(ResponseObjectSet<SelectTypeData> data)
					{
						startPayment(data.getData());
					}

					@Override
					public void onError(String errorMsg, Integer code)
					{
						Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSessionExpired()
					{
					}
				});
	}
	/**
	 * Starts payment for the order number the server returned. The route comes from the payType
	 * field and not from any argument: 1 and 2 call OrderPayHelper with the matching key from
	 * AppConfig, and 3 opens UnionsListActivity. A null result, or any other payType, does
	 * nothing.
	 */
	public void startPayment(SelectTypeData typeData)
	{
		if (typeData != null)
		{
			String orderNo = typeData.getOrderNo();
			double money = typeData.getPayMoney();
			switch (payType)
			{
				case 1: //微信支付
					OrderPayHelper.payChatOrder(orderNo, AppConfig.wechatSecretKey(),context);
					break;
				case 2: //支付宝支付
					OrderPayHelper.payOrder(orderNo, AppConfig.alipaySecretKey(),context);
					break;
				case 3: //银联支付
					// Appending the double to an empty string gives its decimal text, so 12.5 is
					// passed as "12.5" and 30.0 as "30.0".
					UnionsListActivity.start(context, orderNo, ""+money);
					break;
			}
		}
	}
	
	public class PayOrderAdapter extends BaseAdapter
	{
		private Context context;
		private List<WashOrderList.Data> orders;

		public PayOrderAdapter(List<WashOrderList.Data> orders, Context context)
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			PayOrderViewHolder holder = null;
			if (convertView == null)
			{
				holder = new PayOrderViewHolder();
				convertView = View.inflate(context, R.layout.washed_order_list, null);

				holder.orderNumText = (TextView) convertView.findViewById(R.id.ordenum);
				holder.statusText = (TextView) convertView.findViewById(R.id.stated);

				holder.shopText = (TextView) convertView.findViewById(R.id.out_shop);
				holder.addressText = (TextView) convertView.findViewById(R.id.sited);

				holder.carTypeText = (TextView) convertView.findViewById(R.id.type);
				holder.moneyText = (TextView) convertView.findViewById(R.id.money);

				holder.timeText = (TextView) convertView.findViewById(R.id.timely);
				holder.phoneText = (TextView) convertView.findViewById(R.id.tele);
				
				holder.cellButton = (TextView) convertView.findViewById(R.id.cell);
				holder.payedButton = (TextView) convertView.findViewById(R.id.payed);

				convertView.setTag(holder);
			} else
			{
				holder = (PayOrderViewHolder) convertView.getTag();
			}

			WashOrderList.Data data = orders.get(position);

			// Declared final so the click listeners below can capture the id of the order this row
			// shows.
			final String orderId = data.getOrderId();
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

			// Only car types 1, 2 and 3 have labels, and other values leave the recycled text as
			// it was.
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

			data.getOrderPrice();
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
			
			// Status 1 shows the cancel and pay buttons with their labels, and status 2 hides
			// them. Other statuses leave the buttons as the recycled row had them.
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
			
			// Listeners are replaced on each bind, so a recycled row acts on the order it shows
			// now.
			holder.cellButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					confirmOrder(orderId,context);
				}
			});
			holder.payedButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The list reloads from page 0 as soon as the dialog appears, without waiting
					// for the dialog or the payment.
					new PayTypeDialog(context,orderId).show();
					onBGARefreshLayoutBeginRefreshing(refreshLayout);
				}
			});
			return convertView;
		}
		
		class PayOrderViewHolder
		{
			TextView orderNumText, statusText;
	        TextView shopText, addressText;
	        TextView carTypeText, moneyText;
	        TextView timeText, cellButton;
	        TextView phoneText, payedButton;
		}
	}
	
	/**
	 * Bottom sheet that chooses a payment method into the fragment's payType and, on submit,
	 * requests payment for orderNo.
	 */
	public class PayTypeDialog extends Dialog implements View.OnClickListener
	{
		private Context context;
		private String orderNo;
		
		public PayTypeDialog(@NonNull Context context, String orderNo)
		{
			super(context,R.style.dialog_style);
			// The context passed in has to be an Activity, since it is cast here.
			this.context = (Activity)context;
			this.orderNo = orderNo;
			initDialogView();
		}
		
		private void initDialogView()
		{
			final View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_pay_bottom, null);
			Window dialogWindow = this.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.dialog_enter_exit_animation);
			// Zero side padding together with the MATCH_PARENT width below lets the sheet span the
			// full screen width at the bottom.
			dialogWindow.getDecorView().setPadding(0, dialogWindow.getDecorView().getPaddingTop(), 0, dialogWindow.getDecorView().getPaddingBottom());
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			setContentView(dialogView);
			
			ImageView point = (ImageView) this.findViewById(R.id.point);
			point.setOnClickListener(this);
			Button btn_go = (Button) this.findViewById(R.id.submit);
			btn_go.setOnClickListener(this);
			
			RadioGroup payGroup = (RadioGroup) this.findViewById(R.id.zx_group);
			// Each change writes payType straight into the fragment, so a choice stays even if the
			// dialog closes without submitting.
			payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId)
				{
					switch (checkedId)
					{
						case R.id.pay_btn_wx: //微信支付
							payType = 1;
							break;
						case R.id.pay_btn_al: //支付宝支付
							payType = 2;
							break;
						case R.id.pay_btn_bank: //银联支付
							payType = 3;
							break;
					}
				}
			});
			
			RadioButton rbtn_wx = (RadioButton) this.findViewById(R.id.pay_btn_wx);
			RadioButton rbtn_al = (RadioButton) this.findViewById(R.id.pay_btn_al);
			RadioButton rbtn_un = (RadioButton) this.findViewById(R.id.pay_btn_bank);
			// Runs after the listener is set, so checking the button fires it once and writes the
			// same payType value back.
			switch (payType)
			{
				case 1:
					rbtn_wx.setChecked(true);
					break;
				case 2:
					rbtn_al.setChecked(true);
					break;
				case 3:
					rbtn_un.setChecked(true);
					break;
			}
			
			dialogView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Touches above the top of pop_layout count as outside the sheet, and only a
					// release there dismisses the dialog. For example, with that top at 400 px, a
					// release at y 250 dismisses and one at y 500 does not. Every touch is
					// consumed.
					int height = dialogView.findViewById(R.id.pop_layout).getTop();
					int y=(int) event.getY();
					
					if(event.getAction()== MotionEvent.ACTION_UP)
					{
							if(y<height)
							{
								dismiss();
							}
					}
					
					return true;
				}
			});
		}

		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				// Dismisses first, then requests payment only when the order number is non-null
				// and not empty.
				case R.id.submit:
					dismiss();
					if(orderNo!=null && orderNo.length()>0)
						requestPayment(orderNo,payType);
					break;
				case R.id.point:
					dismiss();
					break;
			}
		}
	}
}
