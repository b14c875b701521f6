/*
 * Lets a user submit or edit shop verification: a type (personal or merchant), a shop name, a
 * picked area and a detail address. When the user's auth map has shop auth 1, the title and button
 * switch to edit wording, and the latest shop auth record is queried. onGetLatelyAuth uses that
 * record to prefill the form, and if the record is a merchant record it locks the type picker.
 * Submit validates through ShopAuthRequest, confirms in a dialog and sends the form. On success,
 * user info is reloaded before the result screen opens and this activity closes.
 */
package com.branolin.me.module.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.AreaInfo;
import com.branolin.me.model.entity.ShopAuthInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.auth.callback.LatelyAuthCallback;
import com.branolin.me.module.auth.callback.ShopAuthCallback;
import com.branolin.me.module.auth.presenter.LatelyAuthRequest;
import com.branolin.me.module.auth.presenter.ShopAuthRequest;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.AreaPickerDialog;
import com.branolin.me.widget.ChoiceDialog;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.common.JsonUtils;

import java.util.Arrays;

public class ShopAuthActivity extends BaseActivity implements View.OnClickListener,
        LatelyAuthCallback, ShopAuthCallback {

    private ShopAuthRequest shopAuthPresenter;
    private LatelyAuthRequest getLatelyAuthPresenter;
    private TextView shop_auth_tv_auth_type;
    private EditText shop_auth_et_name;
    private TextView shop_auth_tv_address;
    private EditText shop_auth_et_detail_address;
    private TextView shop_auth_tv_submit;

    /**
     * Null until a type is picked or loaded. The picker sets 0 for personal or 1 for merchant; a
     * loaded record sets its stored type.
     */
    private Integer shopType;
    /**
     * Comma-joined area codes and names, filled either by the picker or by the loaded record.
     */
    private String areaCodes, areaNames;

    /**
     * Set from the loaded record: true when its type is not 0, which blocks any later type change.
     */
    private boolean isRealShop;

    public static void start(Context from) {
        from.startActivity(new Intent(from, ShopAuthActivity.class));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_auth);
    }

    @Override
    protected void findViewsId() {
        shop_auth_tv_auth_type = (TextView) findViewById(R.id.shop_auth_tv_auth_type);
        shop_auth_et_name = (EditText) findViewById(R.id.shop_auth_et_name);
        shop_auth_tv_address = (TextView) findViewById(R.id.shop_auth_tv_address);
        shop_auth_et_detail_address = (EditText) findViewById(R.id.shop_auth_et_detail_address);
        shop_auth_tv_submit = (TextView) findViewById(R.id.shop_auth_tv_submit);
    }

    @Override
    protected void initData() {
        navigationbar.setRightImageView(R.mipmap.icon_white_help);
        navigationbar.setRightImageViewShow(true);
        // Shop auth value 1 selects the edit wording here and for the submit button, and it also
        // triggers the prefill query below.
        navigationbar.setTitle(UserInfoManager.getInstance().getUserInfo().getAuthMap().getShopauth() == 1 ?
                getString(R.string.shop_auth_edit_title) : getString(R.string.shop_auth_title));
        shopAuthPresenter = new ShopAuthRequest(this, this, this);
        getLatelyAuthPresenter = new LatelyAuthRequest(this, this, this);
        shop_auth_tv_submit.setText(UserInfoManager.getInstance().getUserInfo().getAuthMap().getShopauth() == 1 ?
                "修改" : "认证");

        // 是否需要查询上次的店铺认证信息
        if (UserInfoManager.getInstance().getUserInfo().getAuthMap().getShopauth() == 1
                && App.getInstance().getLoginInfoOrRedirect() != null) {
            // 查询上次店铺认证信息
            getLatelyAuthPresenter.queryLatelyAuth(
                    App.getInstance().getLoginInfoOrRedirect().getId(),
                    3);
        }
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightImageViewClickListener(this);
        shop_auth_tv_auth_type.setOnClickListener(this);
        shop_auth_tv_address.setOnClickListener(this);
        shop_auth_tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_auth_tv_auth_type:
                // Once a merchant record has loaded, the type stays fixed. A personal record, or
                // no record, still lets the user choose.
                if (isRealShop) {
                    ToastUtils.showShortToast("认证类型不能修改");
                } else {
                    new ChoiceDialog.Builder(context)
                            .setItems(Arrays.asList("个人", "商家"))
                            .setChoiceDialogListener(new ChoiceDialog.Builder.ChoiceDialogListener() {
                                @Override
                                public void onItemSelected(DialogInterface dialog, String item, int position) {
                                    dialog.dismiss();
                                    // Position 0 ("个人") maps to 0 and any other position maps to
                                    // 1.
                                    shopType = position == 0 ? 0 : 1;
                                    shop_auth_tv_auth_type.setText(item);
                                }
                            }).show();
                }
                break;
            case R.id.shop_auth_tv_address:
                AreaPickerDialog areaPickerDialog = new AreaPickerDialog(context);
                areaPickerDialog.setOnAreaSelectListener(new AreaPickerDialog.AreaSelectListener() {
                    @Override
                    public void onAreaSelected(AreaInfo prov, AreaInfo city, AreaInfo dist) {
                        // Codes and names are stored comma-joined, while the label shows the names
                        // run together, matching how a loaded record is displayed.
                        areaCodes = prov.getCode().concat(",").concat(city.getCode()).concat(",").concat(dist.getCode());
                        areaNames = prov.getName().concat(",").concat(city.getName()).concat(",").concat(dist.getName());
                        shop_auth_tv_address.setText(prov.getName().concat(city.getName()).concat(dist.getName()));
                    }
                });
                areaPickerDialog.show();
                break;
            case R.id.shop_auth_tv_submit:
                // shopType and the area fields may still be null here. Nothing is sent unless
                // isShopAuthValid returns true.
                if (shopAuthPresenter.isShopAuthValid(shopType,
                        shop_auth_et_name.getText().toString().trim(),
                        areaCodes, areaNames,
                        shop_auth_et_detail_address.getText().toString().trim())) {
                    PromptDialog.PromptDialogBuilder builder = new PromptDialog.PromptDialogBuilder(context);
                    builder.setTitleRes(R.string.dialog_title)
                            .setContent("确定提交店铺认证信息吗?")
                            .setLeftButton("取消", null)
                            .setRightButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Login info is checked again at confirm time, and nothing is
                                    // sent when it is missing.
                                    if (App.getInstance().getLoginInfoOrRedirect() == null) {
                                        return;
                                    }
                                    shopAuthPresenter.submitShopAuth(
                                            App.getInstance().getLoginInfoOrRedirect().getId(),
                                            shopType,
                                            shop_auth_et_name.getText().toString().trim(),
                                            areaCodes, areaNames,
                                            shop_auth_et_detail_address.getText().toString().trim());
                                }
                            })
                            .create()
                            .show();
                }
                break;
            case R.id.navigation_bar_iv_right:
                WebActivity.start(context, ApiUrl.baseUrl().concat(WebUrl.shopHelp()), false, false, null);
                break;
        }
    }

    @Override
    public void onShopAuthSuccess() {
        // The result screen, started with 4, opens only after user info has been reloaded, and
        // then this activity finishes.
        UserInfoManager.getInstance().refresh(this, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                AuthResultActivity.start(context, 4);
                finish();
            }
        });
    }

    @Override
    public void onGetLatelyAuth(Object data, int authType) {
        // A null record leaves the form empty and the type editable.
        if (data != null) {
            ShopAuthInfo shopAuthInfo = JsonUtils.toObject(data, ShopAuthInfo.class);
            shop_auth_et_name.setText(shopAuthInfo.getShopName());
            // Stored area names are comma-joined, so the commas are dropped for display; for
            // example, "P,C,D" shows as "PCD". The joined form is kept below for resubmission.
            shop_auth_tv_address.setText(shopAuthInfo.getAreaNames().replace(",", ""));
            shop_auth_et_detail_address.setText(shopAuthInfo.getAddress());

            areaCodes = shopAuthInfo.getAreaCodes();
            areaNames = shopAuthInfo.getAreaNames();

            // Without a stored type, shopType and isRealShop keep their current values, so the
            // user still has to pick a type.
            if (shopAuthInfo.getAuthType() != null) {
                isRealShop = shopAuthInfo.getAuthType() != 0;
                shop_auth_tv_auth_type.setText(isRealShop ? "商家" : "个人");
                shopType = shopAuthInfo.getAuthType();
            }
        }
    }

}
