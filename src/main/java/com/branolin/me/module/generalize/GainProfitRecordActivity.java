/*
 * Shows a searchable, paged list of profit records for the level passed in the start intent. The
 * pull layout's onRefresh calls loadData(true), which resets pageNo to 1, and its onLoad calls
 * loadData(false), which keeps the current page. The search key and the search icon hide the
 * keyboard and call autoRefresh on that layout, and bindListener does the same on start. Each
 * request builds a one-off ProfitListPresenter whose callback passes an answer to resultProfitList
 * only if refreshGeneration has not moved. resultProfitList fills the adapter and advances pageNo
 * after a non-empty page.
 */
package com.branolin.me.module.generalize;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.ProfitRecordAdapter;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.ProfitInfo;
import com.branolin.me.module.generalize.presenter.ProfitListPresenter;
import com.branolin.me.module.generalize.view.ProfitListView;
import com.branolin.me.util.KeyboardUtil;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 收益记录
 */

public class GainProfitRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 当前页开始位置
     */
    private int pageNo = 1;
    /**
     * Bumped by every refresh and captured by every request; a response is applied only if this
     * counter still matches the value its request captured.
     */
    private int refreshGeneration;
    /**
     * Read from the "level" extra in initData and sent unchanged with every list request.
     */
    private String level;

    private ImageView gain_profit_iv_search;
    private EditText gain_profit_et_keyword;
    private PtrListViewLayout gain_profit_ptr;
    private ProfitRecordAdapter gainProfitRecordAdapter;

    /**
     * Stores the level under the "level" key, the same key initData reads back.
     */
    public static void start(Context context, String level) {
        Intent intent = new Intent(context, GainProfitRecordActivity.class);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_gain_profit);
    }

    @Override
    protected void findViewsId() {
        gain_profit_iv_search = (ImageView) findViewById(R.id.gain_profit_iv_search);
        gain_profit_et_keyword = (EditText) findViewById(R.id.gain_profit_et_keyword);
        gain_profit_ptr = (PtrListViewLayout) findViewById(R.id.gain_profit_ptr);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.gain_profit_title));
        level = getIntent().getStringExtra("level");
        gainProfitRecordAdapter = new ProfitRecordAdapter();
        gain_profit_ptr.setAdapter(gainProfitRecordAdapter);
    }

    @Override
    protected void bindListener() {
        gain_profit_iv_search.setOnClickListener(this);
        gain_profit_et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false so the editor
                // handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideSoftInput(GainProfitRecordActivity.this);
                    gain_profit_ptr.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        gain_profit_ptr.setOnLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public void onLoad() {
                loadData(false);
            }
        });
        gain_profit_ptr.autoRefresh();

    }

    /**
     * 刷新加载数据
     */
    private void loadData(boolean isPullToRefresh) {
        // A refresh restarts at page 1; a load-more keeps pageNo, which resultProfitList has
        // already moved past the last non-empty page.
        pageNo = isPullToRefresh ? 1 : pageNo;
        // Only refreshes open a new generation. E.g. a load-more sent under generation 3 is
        // followed by a pull-down that makes the counter 4; the load-more's late answer is then
        // dropped, so its rows never reach the list after the new first page.
        final int generation = isPullToRefresh ? ++refreshGeneration : refreshGeneration;
        // pageNo is copied here because resultProfitList can change it before this response
        // arrives.
        final int requestPage = pageNo;
        new ProfitListPresenter(this, this, new ProfitListView() {
            @Override
            public void resultProfitList(List<ProfitInfo> profitInfos) {
                if (generation == refreshGeneration) {
                    GainProfitRecordActivity.this.resultProfitList(profitInfos, requestPage);
                }
            }
        }).loadProfitList(App.getInstance().getLoginInfoOrRedirect().getId(), gain_profit_et_keyword.getText().toString().trim(), level, pageNo);
    }

    /**
     * 更新收益记录
     */
    private void resultProfitList(List<ProfitInfo> profitInfos, int requestPage) {
        // The first-page flag is the page captured when the request was sent. E.g. a refresh
        // returns 10 rows, pageNo goes from 1 to 2, and the next onLoad asks for page 2.
        gainProfitRecordAdapter.setItems(profitInfos, requestPage == 1);
        // pageNo only moves on a non-empty page, so after a null or empty answer the next
        // load-more asks for the same page again; finishRefresh gets true for exactly that case.
        if (profitInfos != null && profitInfos.size() > 0) {
            pageNo++;
        }
        gain_profit_ptr.finishRefresh(profitInfos == null || profitInfos.size() == 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gain_profit_iv_search:
                // The same path as the keyboard search action: hide the keyboard, then autoRefresh
                // with the current keyword.
                KeyboardUtil.hideSoftInput(GainProfitRecordActivity.this);
                gain_profit_ptr.autoRefresh();
                break;
        }
    }

}
