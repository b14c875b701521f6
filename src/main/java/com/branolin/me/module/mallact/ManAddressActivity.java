/*
 * Lists the user's saved addresses and returns the tapped one to the screen that opened it. Every
 * onResume starts a refresh, whose listener asks AddressListPresenter to load the list; the
 * presenter answers through ressData, which refills listData and redraws the adapter built over
 * it. The right navigation button opens AddressListActivity, and coming back from it triggers a
 * fresh load through onResume.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.mall.UserRessDatas;
import com.branolin.me.module.mallact.callback.RessListCallback;
import com.branolin.me.module.mallact.presenter.AddressListPresenter;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ManAddressActivity extends BaseActivity implements View.OnClickListener,RessListCallback
{
    private TextView tv_right;

    private BaseViewHolderAdapter mAdapter;
    private AddressListPresenter RessPresenter;
    private List<UserRessDatas> listData;
    private PtrListViewLayout listview;
    /**
     * Result code sent with the chosen address; 0 has the same value as Activity.RESULT_CANCELED,
     * so a pick is recognised by the attached data rather than by the code.
     */
    private int RESULTCODE=0;

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.navigation_bar_tv_right:
                AddressListActivity.start(context);
                break;
            default:
                break;
        }
    }

    public static void start(Context context)
    {
        Intent intent = new Intent(context, ManAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.manaddress);
    }

    @Override
    protected void findViewsId()
    {
        tv_right = (TextView) findViewById(R.id.navigation_bar_tv_right);
        listview = (PtrListViewLayout) findViewById(R.id.refresh_ptr_plvl);
    }

    @Override
    protected  void onResume()
    {
        super.onResume();
        // Reloads on every return to the foreground, so changes made on other screens show up
        // here.
        listview.startRefresh();
    }

    @Override
    protected void initData()
    {
        navigationbar.setTitle(getString(R.string.address));
        tv_right.setText(context.getResources().getString(R.string.mangecar));
        tv_right.setOnClickListener(this);
        // The adapter keeps this list, so later updates must change it in place rather than assign
        // a new one.
        listData = new ArrayList<>();
        listData.clear();
        mAdapter = new BaseViewHolderAdapter<UserRessDatas>(context, listData, R.layout.man_item_ress)
        {
            @Override
            public void convert(ViewHolder holder, final UserRessDatas datas, final int position)
            {
                // The whole row is clickable; position is captured at bind time and used to index
                // listData.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickItem(listData, position);
                    }
                });
                String name=datas.getReceiverName();
                if(name!=null)
                {
                    holder.setText(R.id.name,name);
                } else
                {
                    // Setting blank text instead of skipping keeps a reused row from showing an
                    // earlier address's name.
                    holder.setText(R.id.name,"");
                }
                // Joins province, city, area and street with no separators, so parts A, B, C and D
                // show as ABCD.
                String det=datas.getProvinceName()+datas.getCityName()+datas.getAreaName()+datas.getAddressDetail();
                holder.setText(R.id.detail,det);
                String tele=datas.getMobileNo();
                if(tele!=null)
                {
                    holder.setText(R.id.tele,tele);
                } else
                {
                    holder.setText(R.id.tele,"");
                }
                // Only isDefault equal to 1 marks the default address; any other value clears the
                // tag.
                if(datas.getIsDefault()==1)
                {
                    holder.setText(R.id.settext, "[" + ManAddressActivity.this.getResources().getString(R.string.setdefalt) + "]");
                } else
                {
                    holder.setText(R.id.settext,"");
                }
            }
        };
        listview.setAdapter(mAdapter);
        RessPresenter = new AddressListPresenter(this, this, this);
    }

    // Hands the chosen address back to the calling screen.
    public void clickItem(List<UserRessDatas> res,int position)
    {
        UserRessDatas re=res.get(position);
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        // The whole UserRessDatas goes back under the key "datas" as a Serializable.
        bundle.putSerializable("datas",re);
        intent.putExtras(bundle);
        setResult(RESULTCODE,intent);
        finish();
    }

    @Override
    protected void bindListener()
    {
        tv_right.setOnClickListener(this);
        listview.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // The presenter's reply arrives in ressData, which also ends the refresh gesture.
                RessPresenter.loadAddressList();
            }
        });
    }

    @Override
    public void ressData(List<UserRessDatas> datas)
    {
        // finishRefresh gets true only when datas is null; a null result then leaves the list
        // empty rather than keeping the old rows.
        listview.finishRefresh(datas == null);
        listData.clear();
        if (datas != null)
        {
            listData.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
    }
}
