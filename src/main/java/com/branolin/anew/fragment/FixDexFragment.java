/*
 * Shows the repair types as a grid inside a pull-to-refresh scroll view titled with the app's
 * channel. initData creates the presenter and calls autoRefresh, which starts the refresh
 * listener's call to loadRepairTypes for the current appMode. The presenter reports back through
 * typeData, which replaces mTypeDatas and the grid's adapter. A grid tap opens RepairSortActivity
 * with the whole list and the tapped position. The back and close views finish the screen.
 */
package com.branolin.anew.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.repair.RepairTypeAdapter;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.model.pairmodel.ListRepairTypeDatas;
import com.branolin.me.model.pairmodel.RepairTypeDatas;
import com.branolin.me.module.repair.mend.RepairSortActivity;
import com.branolin.me.module.repair.presenter.RepairTypePresenter;
import com.branolin.me.module.repair.view.RepairTypeView;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修列表Fragment
 */

public class FixDexFragment extends BaseFragment implements View.OnClickListener, RepairTypeView {
    private TextView tv_title, tv_close;
    private RepairTypeAdapter infoAdapter;

    private RepairTypePresenter typePresenter;
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    /**
     * Holds the last loaded types so that a grid tap can pass the full list along with its index.
     */
    private List<RepairTypeDatas> mTypeDatas;
    private MyGridView listgird;
    private App app;
    private View iv_back;
    private View view_offset;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and the close text both fall through to the same finish call.
            case R.id.iv_back:
            case R.id.tv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.fixdex_list);
    }

    @Override
    protected void findViewsId(View view) {
        view_offset = view.findViewById(R.id.view_offset);
        iv_back = view.findViewById(R.id.iv_back);
        tv_title = view.findViewById(R.id.tv_title);
        tv_close = view.findViewById(R.id.tv_close);
        ptr_index_scroll = view.findViewById(R.id.ptr_index_scroll);
        sv_index_content = view.findViewById(R.id.sv_index_content);
        listgird = view.findViewById(R.id.listgird);
    }

    @Override
    protected void initData() {
        app = App.getInstance();
        initOffsetViewHeight(view_offset);
        tv_title.setText(app.channel);
        mTypeDatas = new ArrayList<>();
        // Sets which child the pull gesture tracks, so the refresh starts only when the scroll
        // view is at its top.
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        typePresenter = new RepairTypePresenter(this, this, this);
        // The first load goes through the refresh path, so the header animation and finishRefresh
        // cover it the same way as a manual pull.
        ptr_index_scroll.autoRefresh();

    }

    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                Log.i("hhdhhd",app.appMode+"");
                typePresenter.loadRepairTypes(app.appMode);
            }
        });
        listgird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mTypeDatas, which matches the adapter's order because both
                // are filled from the same datas.
                RepairSortActivity.startnew(context, new ListRepairTypeDatas(mTypeDatas), position, app.appMode);

            }
        });

        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);


    }

    /**
     * The refresh is finished with true when datas is null. A non-empty result finishes it again
     * with false, then replaces mTypeDatas and builds a new adapter. On null or empty input,
     * mTypeDatas is cleared and the grid gets an empty adapter.
     */
    @Override
    public void typeData(List<RepairTypeDatas> datas) {
        ptr_index_scroll.finishRefresh(datas == null);
        mTypeDatas.clear();
        if (datas == null || datas.isEmpty()) {
            infoAdapter = new RepairTypeAdapter(context, new ArrayList<RepairTypeDatas>());
            listgird.setAdapter(infoAdapter);
        }
        if (datas != null) if (datas.size() > 0) {
            ptr_index_scroll.finishRefresh(false);
            mTypeDatas.addAll(datas);
            // The adapter is given the presenter's list directly, while mTypeDatas is a separate
            // copy that typeData clears at the start of the next call.
            infoAdapter = new RepairTypeAdapter(context, datas);
            listgird.setAdapter(infoAdapter);
            infoAdapter.notifyDataSetChanged();
        }

    }


}
