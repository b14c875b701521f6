/*
 * Lets a logged-in user fill in a profile and submit it as a registration. Name and phone come
 * from the user-info manager, and the maintenance categories come from a shop request, each shown
 * as a grid of service types the user can toggle. The province, city and area come back from
 * FixOrder (request 800), and the self description comes back from Addremark (request 900). The
 * appointment button checks every field, joins the selected type ids and posts them through
 * getSelect, which closes the screen on success. The data list is shared: grid clicks flip flags
 * on its beans and submission reads those flags back.
 */
package com.branolin.anew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.adapter.MasterClassifyAdapter;
import com.branolin.anew.bean.MasterClass;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.MyGridView;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.common.JsonUtils;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterActivity extends BaseActivityNew {
    @BindView(R.id.phoneNum)
    TextView phoneNum;
    @BindView(R.id.addAddress)
    TextView addAddress;
    @BindView(R.id.add_location)
    RelativeLayout addLocation;
    @BindView(R.id.address_detail)
    EditText addressDetail;
    @BindView(R.id.tv_personage)
    TextView tvPersonage;
    @BindView(R.id.personage)
    RelativeLayout personage;
    @BindView(R.id.tv_add_work)
    TextView tvAddWork;
    @BindView(R.id.add_work)
    RelativeLayout addWork;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Categories from the last successful getData response, or null until it arrives. The adapters
     * display these same bean objects, so their click flags are the selection state.
     */
    private List<MasterClass.DataBean> data;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.buttom)
    LinearLayout buttom;

    /**
     * Views are bound right after setContentView so the bound fields find the inflated layout.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_master);
        ButterKnife.bind(this);
    }

    /**
     * Sets the title and starts two independent async loads whose callbacks may finish in either
     * order.
     */
    @Override
    protected void initData() {
        setTitleString("完善资料");
        loadUserInfo();
        getData();
    }

    /**
     * Sends the user id with request code 12 and, on status 0, inflates one master_item per
     * category into llContainer, each with its own adapter and click listener.
     */
    private void getData() {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", "" + App.getInstance().getLoginInfoOrRedirect().getId());
        ShopRetrofitManager.getInstance().request(body, 12, new StatusCallback() {
            @Override
            public void onStatus(int status, String body) {
                // Any other status leaves data null and the container empty, so a later submit
                // finds no selection and shows the service-type toast.
                if (status == 0) {
                    MasterClass mc = JsonUtils.parseObject(body, MasterClass.class);
                    data = mc.getData();


                    // One grid of selectable service types per maintenance category
                    for (int i = 0; i < data.size(); i++) {
                        View inflate = View.inflate(getBaseContext(), R.layout.master_item, null);
                        final MyGridView gradview = inflate.findViewById(R.id.gradview);
                        TextView item_name = (TextView) inflate.findViewById(R.id.item_name);
                        // Final so this grid's listener captures its own category's list; a grid
                        // position indexes straight into it.
                        final List<MasterClass.DataBean.MaintenanceClassifyListBean> maintenanceClassifyList = data.get(i).getMaintenanceClassifyList();
                        item_name.setText(data.get(i).getMaintenanceType().getTypeName());
                        final MasterClassifyAdapter adapter = new MasterClassifyAdapter(getBaseContext(), maintenanceClassifyList);
                        gradview.setAdapter(adapter);

                        gradview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                MasterClass.DataBean.MaintenanceClassifyListBean maintenanceClassifyListBean = maintenanceClassifyList.get(position);
                                // Mutates the bean held in data, so the choice survives for
                                // submission; notifyDataSetChanged redraws the grid so the adapter
                                // can show the new flag.
                                maintenanceClassifyListBean.setClick(!maintenanceClassifyListBean.isClick());

                                adapter.notifyDataSetChanged();
                            }
                        });
                        llContainer.addView(inflate);
                    }

                }

            }
        });
    }

    /**
     * Stores name and phone in fields that later become the UserName and Mobile params; a submit
     * before this callback runs sends them as null.
     */
    private void loadUserInfo() {
        UserInfoManager.getInstance().refresh(null, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo user) {
                tv_userName = user.getUserName();
                username.setText(tv_userName);
                phone = user.getPhone();
                phoneNum.setText(phone);
            }
        });
    }


    /**
     * All three views route to this activity's onClick; addWork gets no listener here.
     */
    @Override
    protected void bindListener() {
        addLocation.setOnClickListener(this);
        personage.setOnClickListener(this);
        btnAppointment.setOnClickListener(this);
    }

    /**
     * Set only from the 800 result; an empty city is how submission detects that no address was
     * picked.
     */
    private String city;
    private String province;
    private String area;
    private String tv_userName;
    private String phone;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_location:
                // Request code 800 is matched in onActivityResult to read the picked region.
                Intent intent = new Intent(this, FixOrder.class);
                startActivityForResult(intent, 800);
                break;
            case R.id.personage:
                // The current description is passed as remark so the editor can open prefilled;
                // the edited text returns under request 900.
                Intent intent1 = new Intent(this, Addremark.class);
                intent1.putExtra("title", "个人介绍");
                String personMsg = tvPersonage.getText().toString();
                if (!TextUtils.isEmpty(personMsg)) {
                    intent1.putExtra("remark", personMsg);
                }
                startActivityForResult(intent1, 900);
                break;
            case R.id.btn_appointment:
                // Checks run in order (address, detail, description, service types); the first one
                // that fails shows its toast and returns without sending anything.
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.showShortToast("请选择地址");
                    return;
                }
                String addDetail = addressDetail.getText().toString();
                if (TextUtils.isEmpty(addDetail)) {
                    ToastUtils.showShortToast("请填写详细地址");
                    return;
                }
                String personMsg1 = tvPersonage.getText().toString();
                if (TextUtils.isEmpty(personMsg1)) {
                    ToastUtils.showShortToast("请填写个人介绍");
                    return;
                }
                // Comma-separated ids of all selected service types
                String selectTypeId = "";
                // Walks categories, then types in list order; for example, picks 3 and 7 in the
                // first category and 12 in the second give "3,7,12". A null data list leaves the
                // string empty.
                for (int i = 0; data != null && i < data.size(); i++) {
                    List<MasterClass.DataBean.MaintenanceClassifyListBean> maintenanceClassifyList = data.get(i).getMaintenanceClassifyList();
                    for (int j = 0; j < maintenanceClassifyList.size(); j++) {
                        MasterClass.DataBean.MaintenanceClassifyListBean maintenanceClassifyListBean = maintenanceClassifyList.get(j);
                        if (maintenanceClassifyListBean.isClick()) {
                            int id = maintenanceClassifyListBean.getId();
                            // The first id goes in without a leading comma.
                            if (TextUtils.isEmpty(selectTypeId)) {
                                selectTypeId += id;
                            } else {
                                selectTypeId += ("," + id);
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(selectTypeId)) {
                    ToastUtils.showShortToast("请选择服务工种");
                    return;
                }
                // Every value sent was checked above except the name and phone from loadUserInfo
                // and the province and area ids from the 800 result.
                ApiParams params = new ApiParams();
                params.put("userId", "" + App.getInstance().getLoginInfoOrRedirect().getId());
                params.put("UserName", tv_userName);
                params.put("Mobile", phone);
                params.put("Address", addDetail);
                params.put("SelfDescription", personMsg1);
                params.put("ProvinceId", province);
                params.put("CityId", city);
                params.put("AreaId", area);
                params.put("RepairTypeIdList", selectTypeId);
                getSelect(params);
                break;
        }
    }


    /**
     * Posts the params to the PersonRegist URL and parses the reply as BaseDatamall. Only an
     * isSuccess reply toasts and finishes the activity; a failed reply, an expired session or a
     * transport error only shows a toast, leaving the form as it is.
     */
    public void getSelect(ApiParams params) {
        new RequestBuilder()
                .setUrl(ApiUrl.PersonRegist())
                .setHeaders(new HttpHeader().with("post", "post"))
                .setParams(params)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall data) {
                        Log.i("hhghgg", data.toString());
                        if (data.isSuccess()) {

                            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onSessionExpired() {
                        Toast.makeText(context, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * resultCode is not checked; only a null Intent skips the update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 800: address picked in FixOrder, 900: self description from Addremark
        if (requestCode == 800) {
            if (data == null) {
                return;
            }
            String loacation = data.getStringExtra("location");
            city = data.getStringExtra("city");
            province = data.getStringExtra("province");
            area = data.getStringExtra("area");
            // Shows the three region values joined by single spaces, e.g. "P C A".
            address.setText(province + " " + city + " " + area);
            addressDetail.setText(loacation);
            // Puts the cursor at the end of the returned detail text.
            addressDetail.setSelection(loacation.length());
        }
        if (requestCode == 900) {
            if (data != null) {
                String personMsg = data.getStringExtra("remark");
                tvPersonage.setText(personMsg);
            }
        }
        // The base class sees the result after this screen has applied it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ButterKnife.bind also runs in initContentView; this call binds the same fields again after
     * the base class's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
