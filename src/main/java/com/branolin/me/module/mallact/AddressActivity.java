/*
 * Collects a new shipping address and sends it for saving. Tapping the area row loads area data
 * through WheelAreaPresenter; wheelData then opens a picker whose confirm stores the three area
 * codes and shows the joined names. Tapping save checks the fields in order. Only when every check
 * passes does sava hand them, with the stored codes, to an AddAddress presenter. Its answer
 * arrives in addressData, which shows a message and closes the screen.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.mall.WheelDatas;
import com.branolin.me.module.mallact.callback.AddressCallback;
import com.branolin.me.module.mallact.callback.WheelCallback;
import com.branolin.me.module.mallact.presenter.AddAddress;
import com.branolin.me.module.mallact.presenter.WheelAreaPresenter;
import com.branolin.me.widget.CityPickerDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressActivity extends BaseActivity implements OnClickListener,WheelCallback,AddressCallback{
	private TextView textchose;
	/**
	 * Province, city and county codes from the last confirmed picker choice; they are null until a
	 * choice is confirmed, and sava sends them as they are.
	 */
	private String cId1,cId2,cId3;
 	public Button savaress;
 	private LinearLayout selectress;
	 private WheelAreaPresenter whPresenter;
	 private EditText persons;
	 private EditText tacphone;
	 private EditText detailress;
	 private AddAddress raPresenter;
	 private CheckBox cb;
 	 private CityPickerDialog mCityDilog;

	public static void start(Context context) {
		Intent intent = new Intent(context, AddressActivity.class);
		context.startActivity(intent);
	}
	@Override
	public void onClick(View view) {
			switch(view.getId()){
			case R.id.selectress:
				whPresenter.loadWheelAreas();
				break;
			case R.id.savaress:
				String getpers=persons.getText().toString().trim();
				String getelephone=tacphone.getText().toString().trim();
				String gettext=textchose.getText().toString().trim();
				String getdetail=detailress.getText().toString().trim();
				boolean getcheckstatu=cb.isChecked();
				// Only the first failing check shows its message. A 2-character name with phone
				// 13812345678 passes the first four checks; an 11-character name fails on length,
				// and phone 14712345678 fails the pattern.
				if(getpers.length()==0){
					Toast.makeText(context, getResources().getString(R.string.pers), Toast.LENGTH_SHORT).show();
				}else if(getpers.length()>10){
					Toast.makeText(context, getResources().getString(R.string.checkpers), Toast.LENGTH_SHORT).show();
					
				}else if(getelephone.length()==0){
					Toast.makeText(context, getResources().getString(R.string.pertele), Toast.LENGTH_SHORT).show();
				}else if(isMobileNO(getelephone)==false){
					Toast.makeText(context, getResources().getString(R.string.suretele), Toast.LENGTH_SHORT).show();
				}else if(gettext.length()==0){
					Toast.makeText(context, getResources().getString(R.string.chosedp), Toast.LENGTH_SHORT).show();
				}else if(getdetail.length()==0){
					Toast.makeText(context, getResources().getString(R.string.fillress),Toast.LENGTH_SHORT).show();
					
				}else{
					sava(getpers,getelephone,gettext,getdetail,getcheckstatu);	
				}
				break;
			}
	}
	/**
	 * 保存收货地址
	 */
	public void sava(String getpers,String getelephone,String gettext,String getdetail,boolean getcheckstatu) {
		// Each save builds a new presenter; its reply comes back through addressData.
		raPresenter=new AddAddress(this,this,this);
		raPresenter.addAddress(getpers,getelephone,cId1,cId2,cId3,getcheckstatu,getdetail);
	}
	public boolean isMobileNO(String mobiles) {
		// Matches exactly 11 digits starting with 13, 15 or 18; after 15 any digit except 4 is
		// accepted, so 15912345678 passes and 15412345678 does not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);

		return m.matches();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.address);
	}

	@Override
	protected void findViewsId() {
		selectress=(LinearLayout) findViewById(R.id.selectress);
		textchose=(TextView) findViewById(R.id.textchose);
		savaress=(Button) findViewById(R.id.savaress);
		persons=(EditText) findViewById(R.id.person);
		tacphone=(EditText) findViewById(R.id.tacphone);
		textchose=(TextView) findViewById(R.id.textchose);
		detailress=(EditText) findViewById(R.id.detailress);
		cb=(CheckBox) findViewById(R.id.cb);
	}

	@Override
	protected void initData() {
		navigationbar.setTitle(getString(R.string.newadd));
		savaress.setOnClickListener(this);
		selectress.setOnClickListener(this);
		whPresenter=new WheelAreaPresenter(this,this,this);
	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void addressData(String data) {
		// A null reply keeps the screen open; any non-null text is shown and the screen closes.
		if(data!=null){
			Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void wheelData(List<WheelDatas> data) {
		if(data!=null){
			// Each non-null delivery builds and shows a new picker; null data opens nothing.
			mCityDilog = new CityPickerDialog(context, data,3);
			mCityDilog.show();
			mCityDilog.setListener(new CityPickerDialog.OnCitySelectedListener() {
				@Override
				public void onConfirm(String province, String city, String county, String provinceCode, String cityCode, String countyCode) {

					System.out.println("--------"+provinceCode+"------"+cityCode+"------"+countyCode);
					cId1=provinceCode;
					cId2=cityCode;
					cId3=countyCode;
					// The names are joined without separators, so the text is the three names run
					// together.
					textchose.setText(province + city + county);
				}

				@Override
				public void onCancel() {
					mCityDilog.dismiss();
				}
			});
		}
	}
	
}
