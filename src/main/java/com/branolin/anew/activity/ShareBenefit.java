/*
 * Shows share earnings split across three tabs, each backed by its own ShareFragment in one
 * container. initData creates or reuses one fragment per tab label, adds any new ones in a single
 * transaction and shows the first. Selecting a tab calls showIndex, which hides the other two,
 * shows the chosen one and records it as curreentFragment. The search button sends the typed text
 * to that current fragment. setwidth reaches into the TabLayout's tab strip through reflection to
 * give every tab equal width and side margins.
 */
package com.branolin.anew.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.net.AppUtils;
import com.branolin.anew.fragment.ShareFragment;
import com.branolin.me.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Function: 分享收益
 */
public class ShareBenefit extends BaseActivityNew {
    @BindView(R.id.tablayout_holder)
    TabLayout tab;
    @BindView(R.id.edit_view)
    EditText editView;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    private FragmentManager fragmentManager;
    private ShareFragment curreentFragment;
    /**
     * The number of labels sets how many fragments are created, while showIndex handles exactly
     * indices 0 to 2, so the length must stay three.
     */
    private String[] tabTxt = {"一品推广", "二品推广", "三品推广"};
    List<ShareFragment> fragments = new ArrayList<>();
    @Override
    protected void initContentView() {
        setContentView(R.layout.sharebenefit);
        ButterKnife.bind(this);
    }

    /**
     * Reads the private field mTabStrip declared on TabLayout; getDeclaredField searches only that
     * exact class, so a missing field throws, which is caught and printed and leaves the tabs
     * unchanged.
     */
    private void setwidth() {
        Class c = tab.getClass();
        try {
            Field field = c.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            LinearLayout tablayout = (LinearLayout) field.get(tab);
            for (int i = 0; i < tablayout.getChildCount(); i++) {
                View child = tablayout.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 gives each tab an equal share of the strip, less 20 dp of
                // margin on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(AppUtils.dpToPxSimple(this, 20));
                params.setMarginEnd(AppUtils.dpToPxSimple(this, 20));
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        setTitleString("分润记录");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabTxt.length; i++) {
            // Tabs must be added before setwidth runs, because it adjusts only the children
            // already in the strip.
            tab.addTab(tab.newTab().setText(tabTxt[i]));
            ShareFragment item = (ShareFragment) fragmentManager.findFragmentByTag("share" + i);
            // All three fragments are added once in a single transaction, or reused when the
            // manager restores them. Switching tabs only hides and shows them, so each keeps its state.
            if (item == null) {
                // Tag "share" + i goes with a first argument of i + 1, so share0 to share2 get 1
                // to 3.
                item = ShareFragment.getInstance(i + 1, 1);
                transaction.add(R.id.fragment_content, item, "share" + i);
            }
            fragments.add(item);
        }
        // commit runs asynchronously; the transaction in showIndex is queued after it, so the
        // fragments it hides and shows are already added.
        transaction.commit();
        // The first addTab has already selected tab 0 before the listener exists, so tab 0's
        // fragment is shown explicitly here.
        showIndex(0);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showIndex(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after every tab has been added.
        setwidth();
    }

    private void showIndex(int index) {
        // Each switch uses a new transaction; any index outside 0 to 2 just shows the current
        // fragment again.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index){
            case 0:
                curreentFragment = fragments.get(0);
                transaction.hide(fragments.get(1));
                transaction.hide(fragments.get(2));
                break;
            case 1:
                curreentFragment = fragments.get(1);
                transaction.hide(fragments.get(0));
                transaction.hide(fragments.get(2));
                break;
            case 2:
               curreentFragment = fragments.get(2);
                transaction.hide(fragments.get(0));
                transaction.hide(fragments.get(1));
                break;

        }
        transaction.show(curreentFragment);
        transaction.commit();
    }

    @Override
    protected void bindListener() {
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search:
                String editText = editView.getText().toString();
                if(TextUtils.isEmpty(editText)){
                    editText = "";
                }
                Log.i("tetete",editText);
                // curreentFragment is set by showIndex(0) in initData, so it is not null when
                // search is tapped; the text is sent untrimmed.
                curreentFragment.searchText(editText);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
