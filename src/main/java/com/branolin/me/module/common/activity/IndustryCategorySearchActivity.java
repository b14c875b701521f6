/*
 * Lets the user choose an industry category from a full letter-sectioned list or from keyword
 * search results, then returns the chosen category's code and name with result code 203. The full
 * list comes from IndustryCategoryCache.loadAll and sits in a pinned-section list, which the side
 * letter bar scrolls by section. Each text change runs IndustryCategoryCache.search and swaps
 * which of the two lists is visible. Item clicks in both lists end in returnResult, so the caller
 * gets the same extras whichever list was used.
 */
package com.branolin.me.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.IndustryCategoryAdapter;
import com.branolin.me.adapter.IndustryCategoryAdapter2;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.IndustryCategory;
import com.branolin.me.module.common.user.IndustryCategoryCache;
import com.branolin.me.widget.SideLetterBar;
import com.branolin.me.widget.refresh.view.PinnedSectionListView;

import java.util.List;

/**
 * 行业分类搜索
 */
public class IndustryCategorySearchActivity extends BaseActivity {

    private EditText category_search_et_keyword;//行业分类搜索
    private View category_search_rl_category_content;//行业分类
    private ListView category_search_lv_result;//搜索结果

    /**
     * One cache instance serves both the full list and every search.
     */
    private IndustryCategoryCache industryCategoryService;
    private IndustryCategoryAdapter2 industryCategoryAdapter;
    private IndustryCategoryAdapter categoryResultAdapter;

    private PinnedSectionListView category_search_pinned_lv;
    private SideLetterBar category_search_slb;
    private TextView industry_category_tv_label;

    /**
     * Request code 100; the result uses code 203 with "code" and "name" extras.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, IndustryCategorySearchActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_industry_category_search);
    }

    @Override
    protected void findViewsId() {
        category_search_lv_result = (ListView) findViewById(R.id.category_search_lv_result);
        category_search_rl_category_content = findViewById(R.id.category_search_rl_category_content);
        category_search_et_keyword = (EditText) findViewById(R.id.category_search_et_keyword);
        category_search_pinned_lv = (PinnedSectionListView) findViewById(R.id.category_search_pinned_lv);
        category_search_slb = (SideLetterBar) findViewById(R.id.category_search_slb);
        industry_category_tv_label = (TextView) findViewById(R.id.industry_category_tv_label);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.industry_ccategory_search_title));
        industryCategoryService = new IndustryCategoryCache();
        category_search_slb.setOverlay(industry_category_tv_label);
        category_search_pinned_lv.setShadowVisible(false);
        industryCategoryAdapter = new IndustryCategoryAdapter2();
        category_search_pinned_lv.setAdapter(industryCategoryAdapter);
        // The full list is loaded once here, and searching never replaces its contents.
        industryCategoryAdapter.setCategories(industryCategoryService.loadAll(), true);
        categoryResultAdapter = new IndustryCategoryAdapter();
        category_search_lv_result.setAdapter(categoryResultAdapter);
    }

    @Override
    protected void bindListener() {
        category_search_slb.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to that section's start position in the adapter and
                // jumps the pinned list there.
                int position = industryCategoryAdapter.getSectionPosition(letter);
                category_search_pinned_lv.setSelection(position);
            }
        });
        category_search_et_keyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text brings back the full list and hides the results without searching.
                if (TextUtils.isEmpty(s)) {
                    category_search_rl_category_content.setVisibility(View.VISIBLE);
                    category_search_lv_result.setVisibility(View.GONE);
                } else {
                    // Searches on every keystroke, using the untrimmed text.
                    List<IndustryCategory> searchResult = industryCategoryService.search(s.toString());
                    // When nothing matches, the full list is shown rather than an empty screen;
                    // for example, zero hits show the categories again, and one or more hits
                    // replace them with the result list.
                    if (searchResult.size() == 0) {
                        category_search_rl_category_content.setVisibility(View.VISIBLE);
                        category_search_lv_result.setVisibility(View.GONE);
                    } else {
                        category_search_rl_category_content.setVisibility(View.GONE);
                        category_search_lv_result.setVisibility(View.VISIBLE);
                        categoryResultAdapter.setItems(searchResult, true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping an item in either the full list or the search results returns the same way.
        industryCategoryAdapter.setOnItemClickListener(new ItemCallback<IndustryCategory>() {
            @Override
            public void bind(IndustryCategory item, int position) {
                returnResult(item);
            }
        });
        categoryResultAdapter.setOnItemClickListener(new ItemCallback<IndustryCategory>() {
            @Override
            public void bind(IndustryCategory item, int position) {
                returnResult(item);
            }
        });
    }


    /**
     * Puts the category code and name in the result with code 203 and closes the screen.
     */
    private void returnResult(IndustryCategory item) {
        Intent intent = new Intent();
        intent.putExtra("code", item.getCode());
        intent.putExtra("name", item.getName());
        setResult(203, intent);
        finish();
    }
}
