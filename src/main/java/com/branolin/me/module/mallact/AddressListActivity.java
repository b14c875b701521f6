/*
 * Shows the user's saved addresses in a pull-to-refresh list and reloads them each time the screen
 * resumes. A refresh calls AddressListPresenter, and ressData replaces the rows. From each row the
 * user can open EditRessActivity, request deletion through DeleteAddress, or make the address the
 * default through DefaultAddressPresenter. The replies come back in deleteress and deData, and
 * both start another refresh, so rows change only through a reload. The add button opens
 * AddressActivity.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branolin.me.R;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.mall.UserRessDatas;
import com.branolin.me.module.mallact.callback.DeleteCallback;
import com.branolin.me.module.mallact.callback.DeleteRessCallback;
import com.branolin.me.module.mallact.callback.RessListCallback;
import com.branolin.me.module.mallact.presenter.AddressListPresenter;
import com.branolin.me.module.mallact.presenter.DefaultAddressPresenter;
import com.branolin.me.module.mallact.presenter.DeleteAddress;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements OnClickListener,RessListCallback,DeleteCallback,DeleteRessCallback {
	private ImageView navigation_bar_iv_left;
	private Button add;
	private ImageView navigation_bar_img;
	private BaseViewHolderAdapter mAdapter;
	private List<UserRessDatas> listData;
	private AddressListPresenter RessPresenter;
	private PtrListViewLayout listview;
	private String from = "";
	private DefaultAddressPresenter setDePresenter;
	private DeleteAddress dePresenter;
	
	
	public static void start(Context context) {
		Intent intent = new Intent(context, AddressListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
			switch(view.getId()){
				case R.id.add:
					AddressActivity.start(context);
					break;
			}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.address_activity);
	}

	@Override
	protected void findViewsId() {
		listview=(PtrListViewLayout) findViewById(R.id.refresh_ptr_plvl);
		add=(Button) findViewById(R.id.add);
		navigation_bar_iv_left=(ImageView) findViewById(R.id.navigation_bar_iv_left);
		navigation_bar_img=(ImageView) findViewById(R.id.navigation_bar_img);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When the screen resumes after AddressActivity or EditRessActivity closes, the list
		// reloads, so added or edited addresses appear.
		listview.autoRefresh();
	}
	@Override
	protected void initData() {
		navigationbar.setTitle(getString(R.string.miress));
		listData=new ArrayList<UserRessDatas>();
		listData.clear();
		RessPresenter=new AddressListPresenter(this,this,this);
		setDePresenter=new DefaultAddressPresenter(this,this,this);
		dePresenter=new  DeleteAddress(this, this, this);
		// The adapter holds listData itself, so ressData changes the rows by editing that list and
		// then notifying the adapter.
		mAdapter = new BaseViewHolderAdapter<UserRessDatas>(context, listData, R.layout.resslist_item) {
			@Override
			public void convert(ViewHolder holder, final UserRessDatas item, int position) {
				final int addressId = item.getAddressId();
				String receiver = item.getReceiverName();
				if (receiver != null) {
					holder.setText(R.id.name, receiver);
				}
				String detailres=item.getAddressDetail();
				String city=item.getProvinceName();
				String citys=item.getCityName();
				String citysd=item.getAreaName();
				// Province, city, area and detail are joined without separators; Java string
				// concatenation writes any null part as the text null.
				holder.setText(R.id.detail,city+citys+citysd+detailres);
				String tele = item.getMobileNo();
				if (tele != null) {
					holder.setText(R.id.tele, tele);
				}
				//设置默认地址
				final CheckBox setdefault=(CheckBox)holder.getRootView().findViewById(R.id.setdefault);
				RelativeLayout layouts=(RelativeLayout) holder.getRootView().findViewById(R.id.edit_layout);
				final RelativeLayout layoutsd=(RelativeLayout) holder.getRootView().findViewById(R.id.delete_Layout);
		         layouts.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
							// The whole row item goes to the edit screen as a Serializable extra
							// under dataBean.
							Intent intent=new Intent(context, EditRessActivity.class);
							Bundle bundle = new Bundle();  
							bundle.putSerializable("dataBean",item);  
							intent.putExtras(bundle);
							startActivity(intent);
					}
				});
		        layoutsd.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The reload starts once the delete request has answered, and the row is not
						// removed locally.
						dePresenter.delete(addressId);
						mAdapter.notifyDataSetChanged();
					}
				});
		         final TextView settext=(TextView) holder.getRootView().findViewById(R.id.setext);
		         int isdefault=item.getIsDefault();
		         // The listener is cleared before setChecked because a row view can be bound again
		         // to another item. Otherwise setting the state would fire a listener left over
		         // from the earlier item and could send a default request for that item.
		         setdefault.setOnCheckedChangeListener(null);
		         // An item with isDefault 1 shows as checked and gets no listener, so unchecking
		         // it sends nothing. Any other value shows the set-as-default text, and checking
		         // the box sends setDefaultAddress for that address.
		         if(isdefault==1){
		        	 settext.setText("[默认地址]");
		        	 setdefault.setChecked(true);
		         }else{
		        	 settext.setText("[设为默认地址]");
		        	 setdefault.setChecked(false);
		        	 setdefault.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								setDePresenter.setDefaultAddress(addressId);
								mAdapter.notifyDataSetChanged();
							}
						}
					});
		        	
		         }
			}
		};
		
	}

	@Override
	protected void bindListener() {
		add.setOnClickListener(this);
		listview.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh(PtrFrameLayout frame) {
				RessPresenter.loadAddressList();

			}
		});
	}

	@Override
	public void ressData(List<UserRessDatas> data) {
		
		// The flag given to finishRefresh is true only when the load returned null.
		listview.finishRefresh(data==null);
		// Rows are cleared before filling, so a failed load leaves the list empty; the adapter is
		// attached to the list view only once data has arrived.
		listData.clear();
		if(data!=null){
			listview.setAdapter(mAdapter);
			listData.addAll(data);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void deData(String data) {
		// The reload starts whether or not a message came back.
		listview.autoRefresh();
		if(data!=null){
			Toast.makeText(context, data, Toast.LENGTH_SHORT).show();		
		}
	
	}

	@Override
	public void deleteress(String data) {
		listview.autoRefresh();
		if(data!=null){
			Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
		}
		
	}

}
