/*
 * Shows a payment collection screen with up to two fragments in one container, picked from the
 * channel's scene codes. The extras written by start are read back in initData, which builds the
 * fragments. A radio group switches between the fragments when both exist and is hidden when only
 * one does. The navigation bar's right text is shown only while the collect-code page is selected,
 * and tapping it asks that fragment to save its QR code.
 */
package com.branolin.me.module.gathering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.ChannelInfo;
import com.branolin.me.model.entity.PaymentMethodInfo;
import com.branolin.me.module.gathering.fragment.CollectMoneyCodeFragment;
import com.branolin.me.module.gathering.fragment.ScanCodeFragment;

public class ScanCodeCollectMoneyActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private RadioGroup scan_code_collect_money_rg;

	/**
	 * Holds the page that is currently shown, so the next switch knows which one to hide.
	 */
	private Fragment lastFragment;
	private ScanCodeFragment scanCodeFragment;
	private CollectMoneyCodeFragment collectMoneyCodeFragment;

	/** 支付方式 **/
	private PaymentMethodInfo paymentMethodInfo;
	/** 支付方式下的一个通道 **/
	private ChannelInfo channelInfo;
	private String money;

	/**
	 * The extra keys must match the ones read in initData. The two info objects are read back with
	 * getSerializableExtra.
	 */
	public static void start(Context context, String money, PaymentMethodInfo paymentMethodInfo, ChannelInfo channelInfo) {
		Intent intent = new Intent(context, ScanCodeCollectMoneyActivity.class);
		intent.putExtra("money", money);
		intent.putExtra("paymentMethodInfo", paymentMethodInfo);
		intent.putExtra("channelInfo", channelInfo);
		context.startActivity(intent);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_scan_code_collect_money);
	}

	@Override
	protected void findViewsId() {
		scan_code_collect_money_rg = (RadioGroup) findViewById(R.id.scan_code_collect_money_rg);
	}

	@Override
	protected void initData() {
		paymentMethodInfo = (PaymentMethodInfo) getIntent().getSerializableExtra("paymentMethodInfo");
		channelInfo = (ChannelInfo) getIntent().getSerializableExtra("channelInfo");
		money = getIntent().getStringExtra("money");

		// getName is called directly, so the payment method extra must be present.
		navigationbar.setTitle(String.format("%s收款", paymentMethodInfo.getName()));
		stepFragment();
	}

	@Override
	protected void bindListener() {
		//保存二维码
		navigationbar.setRightTextViewClickListener(this);
		//收银方式
		scan_code_collect_money_rg.setOnCheckedChangeListener(this);
	}

	/**
	 * The right text is acted on only while the collect-code button is checked. That case needs
	 * collectMoneyCodeFragment to exist.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.navigation_bar_tv_right:
				if (scan_code_collect_money_rg.getCheckedRadioButtonId() == R.id.scan_code_collect_money_rb_collect_code) {
					collectMoneyCodeFragment.saveQRCode();
				}
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		changeFragment(checkedId);
	}

	/**
	 * First removes any fragment already in the container, such as ones the FragmentManager
	 * restored, so only the instances built here remain. Each page is added hidden, and then one
	 * page is chosen to show.
	 */
	private void stepFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (f != null && f.getId() == R.id.scan_code_collect_money_fl) {
				transaction.remove(f);
			}
		}
		Bundle bundle;
		// Scene "02" adds the scan page and "01" adds the collect-code page; other codes are
		// skipped. A repeated code adds another fragment, and the field keeps the last one.
		for (String scene : channelInfo.getScenesList()) {
			if ("02".equals(scene)) {
				scanCodeFragment = new ScanCodeFragment();
				bundle = new Bundle();
				bundle.putSerializable("paymentMethodInfo", paymentMethodInfo);
				bundle.putSerializable("channelInfo", channelInfo);
				bundle.putString("money", money);
				scanCodeFragment.setArguments(bundle);

				transaction.add(R.id.scan_code_collect_money_fl, scanCodeFragment);
				transaction.hide(scanCodeFragment);
			} else if ("01".equals(scene)) {
				collectMoneyCodeFragment = new CollectMoneyCodeFragment();
				bundle = new Bundle();
				bundle.putSerializable("paymentMethodInfo", paymentMethodInfo);
				bundle.putSerializable("channelInfo", channelInfo);
				bundle.putString("money", money);
				collectMoneyCodeFragment.setArguments(bundle);

				transaction.add(R.id.scan_code_collect_money_fl, collectMoneyCodeFragment);
				transaction.hide(collectMoneyCodeFragment);
			}
		}

		//默认显示
		if (null != scanCodeFragment && null != collectMoneyCodeFragment) {
			scan_code_collect_money_rg.check(R.id.scan_code_collect_money_rb_collect_code);
			navigationbar.setRightText("保存二维码");
			navigationbar.setRightTextViewShow(true);
			transaction.show(collectMoneyCodeFragment);
			lastFragment = collectMoneyCodeFragment;
		} else if (null != scanCodeFragment) {
			scan_code_collect_money_rg.check(R.id.scan_code_collect_money_rb_scan);
			scan_code_collect_money_rg.setVisibility(View.GONE);
			transaction.show(scanCodeFragment);
			lastFragment = scanCodeFragment;
		} else if (null != collectMoneyCodeFragment) {
			scan_code_collect_money_rg.check(R.id.scan_code_collect_money_rb_collect_code);
			navigationbar.setRightText("保存二维码");
			navigationbar.setRightTextViewShow(true);
			scan_code_collect_money_rg.setVisibility(View.GONE);
			transaction.show(collectMoneyCodeFragment);
			lastFragment = collectMoneyCodeFragment;
		}

		// 同一事务里先 hide 再 show 不回调 onHiddenChanged，默认页面另起一个事务显示
		transaction.hide(lastFragment).commit();
		getSupportFragmentManager().beginTransaction().show(lastFragment).commit();
	}

	/**
	 * Hides the previous page and shows the one for the checked id. An unknown id leaves
	 * lastFragment unchanged, so that page is hidden and shown again in the same transaction.
	 */
	private void changeFragment(int checkId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		if (lastFragment != null) {
			transaction.hide(lastFragment);
		}

		switch (checkId) {
			case R.id.scan_code_collect_money_rb_collect_code:
				lastFragment = collectMoneyCodeFragment;
				break;
			case R.id.scan_code_collect_money_rb_scan:
				lastFragment = scanCodeFragment;
				break;
		}

		// The save text and its visibility follow the checked button. For example, checking the
		// scan button clears the text and hides it.
		navigationbar.setRightText(scan_code_collect_money_rg.getCheckedRadioButtonId() == R.id.scan_code_collect_money_rb_collect_code ? "保存二维码" : "");
		navigationbar.setRightTextViewShow(scan_code_collect_money_rg.getCheckedRadioButtonId() == R.id.scan_code_collect_money_rb_collect_code);
		transaction.show(lastFragment);

		transaction.commit();
	}
}
