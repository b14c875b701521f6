/*
 * Shows the signed-in user's service addresses in a list and returns the tapped one to the caller.
 * getData fetches the list and switches between the list and the empty view, and setAdapter
 * rebuilds the rows. Each row's edit area and both add buttons open AddAddressDetail with request
 * code 700, and onActivityResult reloads the list when that request returns. Tapping a row moves
 * the default flag to that row, then finishes with result code 800 and the chosen bean under
 * "selectAddress". The field lastposition is shared by row rendering and the click handler, which
 * uses it to find the previous default.
 */
package com.branolin.anew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.AddressList;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.application.App;
import com.branolin.net.common.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 服务地址列表,传递过来的是AddressList.DataBean
 */
public class AddAddress extends BaseActivityNew implements View.OnClickListener {
    @BindView(R.id.btn_address)
    Button btnAddress;
    @BindView(R.id.refresh_ptr_plvl)
    ListView listview;
    @BindView(R.id.rl_gone)
    RelativeLayout rlGone;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.btn_save)
    LinearLayout btnSave;
    /**
     * Index of the row flagged as default. convert updates it as rows render and the item click
     * moves it, so it is 0 even when no row is default.
     */
    private int lastposition = 0;

    @Override
    protected void initContentView() {
        setContentView(R.layout.add_address);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setTitleString("服务地址");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against a list that shrank since lastposition was set. For example,
                // lastposition 3 after a reload that returned two items would otherwise make get
                // throw.
                if (lastposition < data.size()) {
                    data.get(lastposition).setIsDefault(0);
                }
                // Example: the default is row 2 and the user taps row 0. Row 2 gets 0, row 0 gets
                // 1, and lastposition becomes 0.
                data.get(i).setIsDefault(1);
                lastposition = i;
                mAdapter.notifyDataSetChanged();
                Intent it = new Intent();
                // The cast needs DataBean to implement Serializable, or this line throws
                // ClassCastException.
                it.putExtra("selectAddress", (Serializable) data.get(lastposition));
                setResult(800, it);
                finish();
            }
        });
        getData();


    }

    /**
     * Null until the first successful load; the item click handler reads it, so rows exist only
     * after getData has filled it.
     */
    private List<AddressList.DataBean> data;

    public void getData() {
        Map<String, String> map = new HashMap<>();
        // getLoginInfoOrRedirect supplies the user id, so the list is always fetched for the
        // signed-in user.
        String userid = App.getInstance().getLoginInfoOrRedirect().getId() + "";
        map.put("userid", userid);
        // The response is used only when the transport code is 0 and the parsed statusCode is 200.
        // Any other outcome leaves the list and both containers as they were.
        ShopRetrofitManager.getInstance().request(map, 2, new StatusCallback() {
            @Override
            public void onStatus(int code, String body) {
                if (code == 0) {
                    AddressList da = JsonUtils.parseObject(body, AddressList.class);
                    if (da.getStatusCode() == 200) {
                        data = da.getData();
                        if (data.size() > 0) {
                            // content is switched back on only when the empty view was showing, so
                            // a first non-empty load relies on content's initial visibility.
                            if (rlGone.getVisibility() == View.VISIBLE) {
                                rlGone.setVisibility(View.GONE);
                                content.setVisibility(View.VISIBLE);
                            }
                            setAdapter(data);
                        } else {
                            content.setVisibility(View.GONE);
                            rlGone.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }
        });
    }

    private BaseViewHolderAdapter mAdapter;

    public void setAdapter(final List<AddressList.DataBean> data) {
        // A new adapter bound to the fetched list on every call, replacing the one the click
        // handler notifies.
        mAdapter = new BaseViewHolderAdapter<AddressList.DataBean>(context, data, R.layout.add_address_item) {
            @Override
            public void convert(ViewHolder holder, final AddressList.DataBean item, final int position) {
                int id = item.getId();
                String contacts = item.getContacts();//姓名
                if (contacts != null) {
                    holder.setText(R.id.name, contacts);
                }
                String addressDetail = item.getAddressDetail();
                String provinceName = item.getProvinceName();
                String cityName = item.getCityName();
                String areaName = item.getAreaName();
                // String concatenation turns a null detail into the text "null", while name and
                // phone are set only when non-null.
                holder.setText(R.id.detail, "" + addressDetail);
                String mobileNo = item.getMobileNo();//电话
                if (mobileNo != null) {
                    holder.setText(R.id.tele, mobileNo);
                }

                final CheckBox cb = (CheckBox) holder.getRootView().findViewById(R.id.setdefault);
                RelativeLayout edit_layout = (RelativeLayout) holder.getRootView().findViewById(R.id.edit_layout);
                RelativeLayout delete_Layout = (RelativeLayout) holder.getRootView().findViewById(R.id.delete_Layout);
                final ImageView address_default = (ImageView) holder.getRootView().findViewById(R.id.address_default);

                // Both branches set the checkbox and the badge because row views are reused.
                // Without the else, a reused row could keep another item's checked state.
                int isDefault = item.getIsDefault();
                if (isDefault == 1) {
                    cb.setChecked(true);
                    address_default.setVisibility(View.VISIBLE);
                    lastposition = position;
                } else {
                    address_default.setVisibility(View.GONE);
                    cb.setChecked(false);
                }
                // Passing the item under "dataBean" opens AddAddressDetail in edit mode, and
                // request 700 reloads the list on return.
                edit_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AddAddressDetail.class);
                        Bundle extras = new Bundle();
                        extras.putSerializable("dataBean",item);
                        intent.putExtras(extras);
                        startActivityForResult(intent, 700);
                    }
                });

            }

        };

        listview.setAdapter(mAdapter);

    }


    @Override
    protected void bindListener() {
        btnAddress.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons open AddAddressDetail with no extras, so it opens in add mode.
        switch (view.getId()) {
            case R.id.btn_address:
                Intent it = new Intent(this, AddAddressDetail.class);
                startActivityForResult(it, 700);
                break;
            case R.id.btn_save:
                Intent ii = new Intent(this, AddAddressDetail.class);
                startActivityForResult(ii, 700);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so the list reloads after any return from
        // AddAddressDetail, including a back press with no result.
        if (requestCode == 700) {
            getData();

        }

    }
}
