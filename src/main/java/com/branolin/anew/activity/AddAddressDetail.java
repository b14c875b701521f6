/*
 * Adds or edits one service address and can delete an existing one. initData picks the mode from
 * the "dataBean" extra. With the extra, the form is prefilled, id and the region fields are
 * copied, and a right-title delete action is shown; without it, the form starts empty. Picking a
 * location goes through FixOrder with request code 800, and its result fills location plus
 * province, city and area. Saving validates the form and calls changeAddress or addAddress. Those
 * two methods and deleteAddress parse a JSON body with a "Success" flag: on success they set
 * result code 700 and finish, otherwise they toast the server's "Message".
 */
package com.branolin.anew.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.address.RepairAddressApi;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.api.ViewClickListener;
import com.branolin.anew.bean.AddressList;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.widget.PromptDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 添加/修改服务地址
 */
public class AddAddressDetail extends BaseActivityNew {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phonenum)
    EditText phonenum;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.address_gone)
    LinearLayout addressGone;
    @BindView(R.id.isdefault)
    ImageView isdefault;
    @BindView(R.id.addlocation)
    RelativeLayout addlocation;
    @BindView(R.id.location_detail)
    EditText locationDetail;
    @BindView(R.id.ll_isdefault)
    LinearLayout llIsdefault;

    /**
     * Boxed Boolean, unboxed in the checks below. It starts false, so a new address is not default
     * unless the default row is tapped.
     */
    private Boolean isSelectDefault = false;
    @BindView(R.id.btn_save)
    LinearLayout btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.addaddress_detail);
        ButterKnife.bind(this);

    }

    /**
     * Non-null only in edit mode; onClick checks it to choose between update and add.
     */
    private AddressList.DataBean dataBean;

    @Override
    protected void initData() {
        setRightTextOnClick(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                showWindow();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            dataBean = (AddressList.DataBean) intent.getSerializableExtra("dataBean");
            if (dataBean != null) {
                setTitleString("修改服务地址");//初始化控件需要显示的信息
                setTitleRight("删除");
                name.setText(dataBean.getContacts());
                // Moves the cursor to the end of the prefilled name; getContacts must be non-null
                // here.
                name.setSelection(dataBean.getContacts().length());
                phonenum.setText(dataBean.getMobileNo());
                location.setText(dataBean.getAddressDetail());
                int isDefault = dataBean.getIsDefault();
                // Because the region names and id are copied, saving an edited address without
                // picking a new location resends its stored province, city and area.
                area = dataBean.getAreaName();
                city = dataBean.getCityName();
                province = dataBean.getProvinceName();
                id = dataBean.getId();
                if (isDefault == 1) {
                    isSelectDefault = true;
                } else {
                    isSelectDefault = false;
                }
                // Both modes draw the default icon from isSelectDefault, so the icon matches the
                // flag that save sends.
                isdefault.setImageResource(isSelectDefault ? R.mipmap.default_yes : R.mipmap.default_no);

            } else {
                setTitleString("添加服务地址");//初始化控件需要显示的信息
                isdefault.setImageResource(isSelectDefault ? R.mipmap.default_yes : R.mipmap.default_no);
            }

        }
    }

    /**
     * 弹框
     */
    private void showWindow() {
        // The left button has no listener. Only the right button dismisses the dialog and runs
        // deleteAddress, so the request is sent only after confirmation.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("确定要删除地址吗?")
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        dialog.dismiss();
                        deleteAddress();
                    }
                })
                .create()
                .show();

    }

    private void deleteAddress() {
        Map<String, String> map = new HashMap<>();
        // id is the field copied from dataBean in initData and stays 0 in add mode. The request
        // carries it together with the signed-in user's id.
        map.put("id", id + "");
        String userid = App.getInstance().getLoginInfoOrRedirect().getId() + "";
        map.put("userid", userid);
        // On success, result code 700 and finish return to the list, which reloads for that
        // request. getBoolean throws if "Success" is absent or not a boolean; the catch only
        // prints the trace, and the screen stays open.
        ShopRetrofitManager.getInstance().request(map, 3, new StatusCallback() {
            @Override
            public void onStatus(int code, String body) {
                if (code == 0) {
                    try {
                        JSONObject jb = new JSONObject(body);
                        boolean success = jb.getBoolean("Success");
                        if (success) {
                            Toast.makeText(context, "删除地址成功", Toast.LENGTH_SHORT).show();
                            Intent it = new Intent();
                            setResult(700, it);
                            finish();
                        } else {
                            String message = jb.getString("Message");
                            Toast.makeText(AddAddressDetail.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }
        });
    }


    @Override
    protected void bindListener() {
        addlocation.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        llIsdefault.setOnClickListener(this);
    }

    /**
     * Filled from dataBean in edit mode and replaced by each location pick; sent unchanged with
     * every save.
     */
    private String city, area, province;
    private int id;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Checks run in this order and stop at the first failure with a toast: name
                // present, phone present, phone format per AppUtils.isChinaMobileNumber, a
                // location chosen, then the detail text.
                String contacts = name.getText().toString().trim();
                String phonenumber = phonenum.getText().toString().trim();
                String address = locationDetail.getText().toString().trim();
                String locationData = location.getText().toString().trim();
                if (TextUtils.isEmpty(contacts)) {
                    Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phonenumber)) {
                    Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!AppUtils.isChinaMobileNumber(phonenumber)) {
                    Toast.makeText(context, getResources().getString(R.string.suretele), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A location text equal to this prompt string counts as no location chosen.
                if (("点击添加服务地址").equals(locationData)) {
                    Toast.makeText(context, "请选择服务地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Detail text is required only once addressGone is visible, which onActivityResult
                // sets after a location pick.
                if (addressGone.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(address)) {
                        Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The server receives the default flag as 1 or 0.
                int isDefault = 0;
                if (isSelectDefault) {
                    isDefault = 1;
                }
                if (dataBean != null) {//修改地址
                    String userId = App.getInstance().getLoginInfoOrRedirect().getId() + "";
                    // The sent address joins the picked location and the detail with one space.
                    // For example, "A" and "Room 5" give "A Room 5", and an empty detail gives "A
                    // ".
                    changeAddress(id, userId, contacts, phonenumber, locationData + " " + address, isDefault, province, city, area);

                } else {//添加地址
                    addAddress(contacts, phonenumber, locationData + " " + address, isDefault, province, city, area);
                }


                break;
            case R.id.addlocation://选择地址
                // The result of request 800 is read back in onActivityResult.
                Intent intent = new Intent(AddAddressDetail.this, FixOrder.class);
                startActivityForResult(intent, 800);
                break;
            case R.id.ll_isdefault:
                // Only turns the default on; when it is already selected, the tap does nothing, so
                // the flag cannot be cleared here. Inside this branch the flag is false, so the
                // icon becomes default_yes and the flag becomes true.
                if (!isSelectDefault) {//false-->true
                    isdefault.setImageResource(isSelectDefault ? R.mipmap.default_no : R.mipmap.default_yes);
                    isSelectDefault = isSelectDefault ? false : true;
                }
                break;
            default:
                break;
        }

    }


    /**
     * 修改服务地址
     *
     * @param addressId     地址ID
     * @param contacts      联系人
     * @param mobileNo      电话
     * @param addressDetail 详细地址
     * @param isDefault     是否默认-允许为一个
     * @param province      省
     * @param city          市
     * @param area          区/县
     */
    public void changeAddress(int addressId, String userId, String contacts, String mobileNo, String addressDetail, final int isDefault, String province, String city, String area) {
        // The JSON handling matches deleteAddress: on success it toasts, sets 700 and finishes; on
        // failure it toasts "Message"; a JSONException ends with no message shown.
        RepairAddressApi.updateRepairAddress(addressId, userId, contacts, mobileNo, addressDetail, isDefault, province, city, area, new StatusCallback() {
            @Override
            public void onStatus(int code, String body) {
                if (code == 0) {
                    try {
                        JSONObject jb = new JSONObject(body);
                        boolean success = jb.getBoolean("Success");
                        if (success) {
                            Toast.makeText(AddAddressDetail.this, "修改地址成功", Toast.LENGTH_SHORT).show();
                            Intent it = new Intent();
                            setResult(700, it);
                            finish();
                        } else {
                            String message = jb.getString("Message");
                            Toast.makeText(AddAddressDetail.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.fillInStackTrace();
                    }


                }

            }
        });

    }

    /**
     * 添加服务地址
     * @param contacts 联系人
     * @param mobileno 电话
     * @param addressdetail 详细地址
     * @param isDefault 是否默认-允许为一个
     * @param province 省
     * @param city 市
     * @param area 区/县
     */


    public void addAddress(String contacts, String mobileno, String addressdetail, int isDefault, String province, String city, String area) {
        //调用添加地址接口
        RepairAddressApi.addRepairAddress(contacts, mobileno, addressdetail, isDefault, province, city, area, new StatusCallback() {
            @Override
            public void onStatus(int code, String body) {
                if (code == 0) {
                    try {
                        JSONObject jb = new JSONObject(body);
                        boolean success = jb.getBoolean("Success");
                        if (success) {
                            Toast.makeText(AddAddressDetail.this, "添加地址成功", Toast.LENGTH_SHORT).show();
                            Intent it = new Intent();
                            // Only the add path puts an extra on the result intent; the edit and
                            // delete results carry none.
                            it.putExtra("flag","flag");
                            setResult(700, it);
                            finish();
                        } else {
                            String message = jb.getString("Message");
                            Toast.makeText(AddAddressDetail.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.fillInStackTrace();
                    }
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 800) {
            // A cancelled pick gives a null intent. Returning here keeps the previous location and
            // region values and skips the super call.
            if (data == null) return;
            String str = data.getStringExtra("location");
            city = data.getStringExtra("city");
            province = data.getStringExtra("province");
            area = data.getStringExtra("area");
            location.setText(str);
            // Showing the detail row here is what makes detail text required at save.
            addressGone.setVisibility(View.VISIBLE);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
