/*
 * Shows a list of repair categories and puts a detail fragment for the selected category into a
 * container on the same screen. The category data and the index to select first arrive in the
 * launching intent. Each category becomes a PersionInfo row whose checked and islastline flags
 * drive how the adapter draws it. Opening the screen and tapping a row both create a fresh
 * MyFragment, which receives the chosen index and the full category data as arguments.
 */
package com.branolin.me.module.repair.mend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.pairmodel.ListRepairTypeDatas;
import com.branolin.me.model.pairmodel.PersionInfo;
import com.branolin.me.model.pairmodel.RepairTypeDatas;
import com.branolin.me.model.pairmodel.SortListDatas;
import com.branolin.me.module.repair.presenter.SortListPresenter;
import com.branolin.me.module.repair.view.ListDataView;

import java.util.ArrayList;
import java.util.List;

public class RepairSortActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ListDataView {

    private ListView listView;
    private LinearLayout sv_index_content;
    private SortListPresenter listPresenter;
    private int typeid;
    private int classifyid;
    /**
     * One row model per category, in the same order as the source list, so one list position
     * indexes both this list and the category data.
     */
    List<PersionInfo> listinfoInfos = new ArrayList<>();
    private PersonAdapter adapter;
    private MyFragment myFragment;
    private int position;
    ListRepairTypeDatas listdatas;

    public static void start(Context context, int typeid, String name, int classify) {
        Intent intent = new Intent(context, RepairSortActivity.class);
        intent.putExtra("serviceid", typeid);
        intent.putExtra("title", name);
        intent.putExtra("category", classify);
        context.startActivity(intent);
    }

    /**
     * Passes the whole category list as a Serializable extra together with the index to preselect;
     * initData reads both back under the same keys.
     */
    public static void startnew(Context context, ListRepairTypeDatas datas, int position, int classify) {
        Intent intent = new Intent(context, RepairSortActivity.class);
        intent.putExtra("listdatas", datas);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.repair_sort);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void findViewsId() {
        sv_index_content = ((LinearLayout) findViewById(R.id.sv_index_content));
    }

    @Override
    protected void initData() {
        typeid = getIntent().getIntExtra("serviceid", -1);
        // A missing extra gives -1, which matches no row, so no row starts checked.
        position = getIntent().getIntExtra("position", -1);
        ListRepairTypeDatas  listdatas = (ListRepairTypeDatas) getIntent().getSerializableExtra("listdatas");
        navigationbar.setTitle("维修分类");
        listPresenter = new SortListPresenter(this, this, this);
        initFirstList(listdatas);

    }
    /**
     * Builds the rows, hands them to the adapter and then shows the fragment for the preselected
     * index; the list view from initContentView must already exist.
     */
    private void initFirstList(ListRepairTypeDatas listdatas){
        this.listdatas = listdatas;
        List<RepairTypeDatas> datas = listdatas.getDatas();
        PersionInfo info;
        // Stays 0 when position matches no row, so the fragment then opens on the first category.
        int positionclic=0;
        for (int i = 0; i < datas.size(); i++) {
            info = new PersionInfo(datas.get(i).getId(), datas.get(i).getTypeName(), false);
            // The row at position is checked. The row just above it gets islastline set, for
            // example position 2 checks row 2 and marks row 1. With position 0 no row is marked,
            // because no index equals -1.
            if (i==position) {
                info.setChick(true);
                positionclic=i;
            } else {
                info.setChick(false);
            }
            listinfoInfos.add(info);
            if (i == position-1) {
                listinfoInfos.get(i).setIslastline(true);
            } else {
                listinfoInfos.get(i).setIslastline(false);
            }
        }
        adapter = new PersonAdapter(this, listinfoInfos);
        listView.setAdapter(adapter);
        myFragment = new MyFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, myFragment);// fragment_container是一个容器
        Bundle bundle = new Bundle();

        // The fragment gets the index of the checked row plus the whole list, so it can take its
        // own entry from the list.
        bundle.putInt("clickposition", positionclic);
        bundle.putSerializable("info",listdatas);
        myFragment.setArguments(bundle);
        transaction.commit();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void listData(List<SortListDatas> datas) {
        if (datas != null) {
            if (datas.size() > 0) {
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are matched by name, not by index, so if two categories share a name, every row
        // with that name becomes checked.
        PersionInfo info = listinfoInfos.get(position);
        for (int i = 0; i < listinfoInfos.size(); i++) {
            if (listinfoInfos.get(i).getNameString().equals(info.getNameString())) {
                listinfoInfos.get(i).setChick(true);
                if (i!=0){
                    // The mark on the row above survives because i-1 was visited earlier in this
                    // ascending loop and set to false there; a reverse loop would overwrite it.
                    // Row 0 has no row above, so its own flag is set to false.
                    listinfoInfos.get(i-1).setIslastline(true);}
                else{
                    listinfoInfos.get(0).setIslastline(false);}
            } else {
                listinfoInfos.get(i).setChick(false);
                listinfoInfos.get(i).setIslastline(false);
            }
        }
        adapter.notifyDataSetChanged();
        // Each tap replaces the old fragment with a new one, even when the same row is tapped
        // again, so any state held in the previous fragment is lost.
        myFragment = new MyFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, myFragment);// fragment_container是一个容器
        Bundle bundle = new Bundle();

        bundle.putInt("clickposition", position);
        bundle.putSerializable("info",listdatas);
        myFragment.setArguments(bundle);
        transaction.commit();
    }


}
