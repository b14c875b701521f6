/*
 * Lets the user pick a bank branch by searching within a given area code and bank name, then
 * returns the branch name to the activity that launched it. The search button, the keyboard's
 * search action and the first setup call all start a refresh of the result list. The refresh
 * listener then asks BankBranchSearch for matches, and the results come back through
 * resultSearchBank, which switches between the list and an empty view. Picking a row, or typing a
 * name in InputChildBankActivity from the empty view, ends this screen with result code 203 and a
 * "subName" extra.
 */
package com.branolin.me.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.BankDotAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.BankDotInfo;
import com.branolin.me.module.common.callback.BankDotCallback;
import com.branolin.me.module.common.presenter.BankBranchSearch;
import com.branolin.me.util.KeyboardUtil;
import com.branolin.me.widget.refresh.PtrRecycleryViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ChildBankSearchActivity extends BaseActivity implements View.OnClickListener, BankDotCallback {
    /**
     * Area code and bank name are read from the launching intent and sent unchanged with every
     * search, together with the typed keyword.
     */
    private String areaCode;
    private String bankName;

    private EditText category_search_et_keyword;//银行搜索
    private View category_search_iv_search;//搜索按钮
    private PtrRecycleryViewLayout category_search_ptr_result;//分支行搜索结果展示
    private View rl_empty_content;//空数据展示

    private View rl_empty_content_click;//无数据时展示

    private BankDotAdapter childBankListAdapter;
    private BankBranchSearch childBankSearchPresenter;

    /**
     * Launches with request code 100; a picked branch comes back to the caller as result code 203
     * with the name under "subName".
     */
    public static void startForResult(Activity activity, String areaCode, String bankName) {
        Intent intent = new Intent(activity, ChildBankSearchActivity.class);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("bankName", bankName);
        activity.startActivityForResult(intent, 100);
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_child_bank_search);
    }

    @Override
    protected void findViewsId() {
        category_search_et_keyword = (EditText) findViewById(R.id.category_search_et_keyword);
        category_search_iv_search = findViewById(R.id.category_search_iv_search);
        rl_empty_content = findViewById(R.id.rl_empty_content);
        rl_empty_content_click = findViewById(R.id.rl_empty_content_click);
        category_search_ptr_result = (PtrRecycleryViewLayout) findViewById(R.id.category_search_ptr_result);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.child_bank_search_title));
        areaCode = getIntent().getStringExtra("areaCode");
        bankName = getIntent().getStringExtra("bankName");
        childBankSearchPresenter = new BankBranchSearch(this, this, this);
        childBankListAdapter = new BankDotAdapter();
        category_search_ptr_result.setAdapter(childBankListAdapter);
    }

    @Override
    protected void bindListener() {
        category_search_iv_search.setOnClickListener(this);
        rl_empty_content_click.setOnClickListener(this);
        childBankListAdapter.setOnItemClickListener(new ItemCallback<BankDotInfo>() {
            @Override
            public void bind(BankDotInfo item, int position) {
                returnData(item.getSubName());
            }
        });
        // The only place the presenter is called: the keyword is read and trimmed at refresh time,
        // so each entry point below asks for a refresh instead of searching directly.
        category_search_ptr_result.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                childBankSearchPresenter.searchBank(areaCode, bankName, category_search_et_keyword.getText().toString().trim());
            }
        });
        category_search_et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning true consumes the search action after hiding the keyboard; other
                // actions return false so their default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideSoftInput(ChildBankSearchActivity.this);
                    category_search_ptr_result.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        // Runs a first search as soon as listeners are bound, with an empty keyword unless the
        // field already holds text.
        category_search_ptr_result.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_search_iv_search:
                category_search_ptr_result.autoRefresh();
                break;
            case R.id.rl_empty_content_click://输入分支行
                InputChildBankActivity.startForResult(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 203 from InputChildBankActivity carries a typed branch name, which is passed
        // on to this screen's caller with the same code and extra key.
        if (203 == resultCode) {
            returnData(data.getStringExtra("subName"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared exit for both a tapped result and a typed name, so the caller always sees the same
     * result code and extra key.
     */
    private void returnData(String subName) {
        Intent intent = new Intent();
        intent.putExtra("subName", subName);
        setResult(203, intent);
        finish();
    }

    @Override
    public void resultSearchBank(List<BankDotInfo> bankDotInfos) {
        // A null or empty list shows the empty view, whose clickable area lets the user type the
        // branch name instead.
        if (bankDotInfos == null || bankDotInfos.size() == 0) {
            rl_empty_content.setVisibility(View.VISIBLE);
            category_search_ptr_result.setVisibility(View.GONE);
        } else {
            rl_empty_content.setVisibility(View.GONE);
            category_search_ptr_result.setVisibility(View.VISIBLE);
        }
        childBankListAdapter.setItems(bankDotInfos, true);
        // Tells finishRefresh whether the result was empty: true for zero matches, false for one
        // or more.
        category_search_ptr_result.finishRefresh(bankDotInfos == null || bankDotInfos.size() == 0);
    }
}
