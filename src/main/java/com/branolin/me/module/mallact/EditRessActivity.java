/*
 * Edits one existing shipping address, which is passed in as the serializable "dataBean" extra. On
 * start, AddressInfoPresenter loads the stored address, and ressInfo fills the form and the three
 * region ids cId1 to cId3. Tapping the region row loads the area tree through WheelAreaPresenter,
 * and confirming the picker replaces those ids and the shown region text. Saving validates the
 * name and phone, then sends the form together with the address id, default flag and region ids to
 * EditAddressPresenter. saveress closes the screen once a message comes back.
 */
package com.branolin.me.module.mallact;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.mall.RessInfoDatas;
import com.branolin.me.model.mall.UserRessDatas;
import com.branolin.me.model.mall.WheelDatas;
import com.branolin.me.module.mallact.callback.RessInfoCallback;
import com.branolin.me.module.mallact.callback.SaveRessCallback;
import com.branolin.me.module.mallact.callback.WheelCallback;
import com.branolin.me.module.mallact.presenter.AddressInfoPresenter;
import com.branolin.me.module.mallact.presenter.EditAddressPresenter;
import com.branolin.me.module.mallact.presenter.WheelAreaPresenter;
import com.branolin.me.widget.CityPickerDialog;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商城-编辑地址
 */
public class EditRessActivity extends BaseActivity implements
		View.OnClickListener, RessInfoCallback,SaveRessCallback, WheelCallback {
	private PtrScrollViewLayout ptr_index_scroll;
	private ScrollView sv_index_content;
	// 编辑地址
	private LinearLayout selectress;
	private TextView resschose;
	private WheelAreaPresenter whPresenter;
	private EditAddressPresenter srPresenter;
	private CityPickerDialog mCityDilog;
	private AddressInfoPresenter ressInfoById;
	private UserRessDatas dataBean;
	private EditText acept, aceptphone, tailress;
	private Button editsava;
	/**
	 * Province, city and area codes sent on save. They are set first from the loaded address and
	 * later from the city picker.
	 */
	private String cId1,cId2,cId3;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.selectress:
			// 选择地址
			whPresenter.loadWheelAreas();
			break;
		case R.id.editsava:
			// 编辑保存
			int aid=dataBean.getAddressId();
			int isdefault=dataBean.getIsDefault();
			String receiver = acept.getText().toString().trim();
			String mobileno = aceptphone.getText().toString().trim();
			String jd = resschose.getText().toString().trim();
			String tail = tailress.getText().toString().trim();
			// The checks run in order and stop at the first failure, e.g. a 21-character name
			// shows the checkpers toast even when the phone is also invalid. Only the name's
			// length and the phone's format are checked.
			if (receiver.length() > 20) {
				Toast.makeText(context,
                        getResources().getString(R.string.checkpers),
						Toast.LENGTH_SHORT).show();
			} else if (!isMobileNO(mobileno)) {
				Toast.makeText(context,
                        getResources().getString(R.string.suretele),
						Toast.LENGTH_SHORT).show();
			} else {
				srPresenter.saveAddress(aid, receiver, mobileno, tail, isdefault, cId1, cId2, cId3);
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Matches exactly eleven digits starting with 13, 15 or 18, where a 15 prefix cannot be
	 * followed by 4. Spaces or a leading country code make the match fail; "13812345678" passes.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	@Override
	protected void initContentView() {
		setContentView(R.layout.editress_activity);

	}

	@Override
	protected void findViewsId() {
		ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
		sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
		acept = (EditText) findViewById(R.id.acept);
		aceptphone = (EditText) findViewById(R.id.aceptphone);
		tailress = (EditText) findViewById(R.id.tailress);
		resschose = (TextView) findViewById(R.id.resschose);
		selectress = (LinearLayout)findViewById(R.id.selectress);
		editsava = (Button) findViewById(R.id.editsava);

	}

	@Override
	protected void initData() {
		navigationbar.setTitle(getString(R.string.editress));
		// Every later step reads dataBean, so the screen relies on this extra being present.
		dataBean=(UserRessDatas)getIntent().getSerializableExtra("dataBean");
		selectress.setOnClickListener(this);
		editsava.setOnClickListener(this);
		ressInfoById=new AddressInfoPresenter(this, this, this);
		// The address loads asynchronously, and the form is filled when ressInfo receives the
		// result.
		ressInfoById.loadAddressInfo(dataBean.getAddressId());
		whPresenter = new WheelAreaPresenter(this, this, this);
		srPresenter=new EditAddressPresenter(this,this,this);
		ptr_index_scroll.setTargetView(sv_index_content);
		ptr_index_scroll.getRootView().setFocusable(true);
		ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
		ptr_index_scroll.getRootView().requestFocus();
		// The refresh listener ends the refresh at once, so this only plays the animation.
		ptr_index_scroll.startRefresh();

	}

	@Override
	protected void bindListener() {
		ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PtrFrameLayout frame) {

				ptr_index_scroll.finishRefresh(false);
			}
		});
	}

	@Override
	public void wheelData(List<WheelDatas> wheelDatas) {
		if (wheelDatas != null) {
			mCityDilog = new CityPickerDialog(context, wheelDatas,
					3);
			mCityDilog.show();
			mCityDilog
					.setListener(new CityPickerDialog.OnCitySelectedListener() {

						@Override
						public void onConfirm(String prov, String city,
								String distr, String pcode, String ccode,
								String dcode) {
							System.out.println("--------" + pcode + "------"
									+ ccode + "------" + dcode);
							cId1=pcode;
							cId2=ccode;
							cId3=dcode;
							resschose.setText(prov + city + distr);

						}

						@Override
						public void onCancel() {
							mCityDilog.dismiss();

						}

					});

		}

	}
	@Override
	public void saveress(String saveress) {
		// A null result leaves the screen open with the form as typed.
		if(saveress!=null){
			Toast.makeText(context, saveress, Toast.LENGTH_SHORT).show();
			EditRessActivity.this.finish();
		}
		
	}
	@Override
	public void ressInfo(RessInfoDatas ressInfoDatas) {
		if(ressInfoDatas!=null){
			init(ressInfoDatas);
		}
		
	}
	/**
	 * Region ids are taken from the loaded address, so a save made without using the picker keeps
	 * the stored region. A null name, phone or detail leaves its field empty.
	 */
	public void init(RessInfoDatas info){
		cId1=String.valueOf(info.getProvinceId());
		cId2=String.valueOf(info.getCityId());
		cId3=String.valueOf(info.getAreaId());
		String receiverName=info.getReceiverName();
		if(receiverName!=null){
			acept.setText(receiverName);
		}
		String mobileNo=info.getMobileNo();
		if(mobileNo!=null){
			aceptphone.setText(mobileNo);
		}
		String provinceName=info.getProvinceName();
		String cityName=info.getCityName();
		String areaName=info.getAreaName();
		resschose.setText(provinceName+cityName+areaName);
		String addressDetail=info.getAddressDetail();
		if(addressDetail!=null){
			tailress.setText(addressDetail);
		}
	}
}
