/*
 * Shows the logged-in user's most recent real-name or merchant authentication record, with the
 * kind chosen by the "authType" extra (1 real-name, 2 merchant). initData sets the title and asks
 * LatelyAuthRequest for the record, and that request reports back through onGetLatelyAuth with a
 * raw object. The callback converts the object into the matching entity, sets the status icon and
 * label, and reveals the matching detail block. Only a failed review (status 2) also shows the
 * rejection reason and the re-auth button, whose click opens the matching form and closes this
 * screen.
 */
package com.branolin.me.module.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.MerchantAuthInfo;
import com.branolin.me.model.entity.RealNameAuthInfo;
import com.branolin.me.module.auth.callback.LatelyAuthCallback;
import com.branolin.me.module.auth.presenter.LatelyAuthRequest;
import com.branolin.net.ImageLoader2;
import com.branolin.net.common.JsonUtils;

public class AuthStatusActivity extends BaseActivity implements View.OnClickListener, LatelyAuthCallback {

    /**
     * Also picks the title: only 1 gets the real-name title, so any other value, including the
     * missing-extra default, gets the merchant title.
     */
    private int authType;//1实名认证，2商家认证
    private LatelyAuthRequest getLatelyAuthPresenter;

    private ImageView auth_status_iv_state_icon;//状态icon
    private TextView auth_status_tv_state_name;//状态名称
    private TextView auth_status_tv_re_auth;//重新认证

    private View auth_status_ll_realname_content;//实名认证view
    private TextView auth_status_tv_name;//姓名
    private TextView auth_status_tv_identity;//身份证号
    private TextView auth_status_tv_identity_address;//地址
    private TextView auth_status_tv_identity_address_detail;//详细地址
    private ImageView real_name_auth_iv_1;//正面
    private ImageView real_name_auth_iv_2;//背面
    private ImageView real_name_auth_iv_3;//手持

    private View auth_status_ll_merchant_auth_content;//商家认证view
    private TextView auth_status_tv_merchant_type;//商家类型
    private TextView auth_status_tv_category;//经营类目
    private TextView auth_status_tv_legalPerson;//法人姓名
    private TextView auth_status_tv_service_phone;//客服电话
    private TextView auth_status_tv_email;//邮箱
    private TextView auth_status_tv_lincenseNo;//营业执照号
    private ImageView auth_status_iv_licenceImg;//营业执照照片
    private ImageView auth_status_iv_storefront;//店铺门面照

    private View auth_status_ll_fail_season;//审批内容view
    private TextView fail_seson_tv_seson;//审批未通过原因

    /**
     * Kept after the callback so the re-auth click can pass the merchant record on to the form.
     */
    private RealNameAuthInfo realNameAuthInfo;//实名认证信息
    private MerchantAuthInfo merchantAuthInfo;//商家认证信息

    /**
     * The extra key must match the one read in initData, or authType falls back to -1.
     */
    public static void start(Context context, int authType) {
        Intent intent = new Intent(context, AuthStatusActivity.class);
        intent.putExtra("authType", authType);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_auth_status);
    }

    @Override
    protected void findViewsId() {
        auth_status_iv_state_icon = (ImageView) findViewById(R.id.auth_status_iv_state_icon);
        auth_status_tv_state_name = (TextView) findViewById(R.id.auth_status_tv_state_name);
        auth_status_tv_re_auth = (TextView) findViewById(R.id.auth_status_tv_re_auth);

        auth_status_ll_realname_content = findViewById(R.id.auth_status_ll_realname_content);
        auth_status_tv_name = (TextView) findViewById(R.id.auth_status_tv_name);
        auth_status_tv_identity = (TextView) findViewById(R.id.auth_status_tv_identity);
        auth_status_tv_identity_address = (TextView) findViewById(R.id.auth_status_tv_identity_address);
        auth_status_tv_identity_address_detail = (TextView) findViewById(R.id.auth_status_tv_identity_address_detail);
        real_name_auth_iv_1 = (ImageView) findViewById(R.id.real_name_auth_iv_1);
        real_name_auth_iv_2 = (ImageView) findViewById(R.id.real_name_auth_iv_2);
        real_name_auth_iv_3 = (ImageView) findViewById(R.id.real_name_auth_iv_3);

        auth_status_ll_merchant_auth_content = findViewById(R.id.auth_status_ll_merchant_auth_content);
        auth_status_tv_merchant_type = (TextView) findViewById(R.id.auth_status_tv_merchant_type);
        auth_status_tv_category = (TextView) findViewById(R.id.auth_status_tv_category);
        auth_status_tv_legalPerson = (TextView) findViewById(R.id.auth_status_tv_legalPerson);
        auth_status_tv_service_phone = (TextView) findViewById(R.id.auth_status_tv_service_phone);
        auth_status_tv_email = (TextView) findViewById(R.id.auth_status_tv_email);
        auth_status_tv_lincenseNo = (TextView) findViewById(R.id.auth_status_tv_lincenseNo);
        auth_status_iv_licenceImg = (ImageView) findViewById(R.id.auth_status_iv_licenceImg);
        auth_status_iv_storefront = (ImageView) findViewById(R.id.auth_status_iv_storefront);

        auth_status_ll_fail_season = findViewById(R.id.auth_status_ll_fail_season);
        fail_seson_tv_seson = (TextView) findViewById(R.id.fail_seson_tv_seson);
    }

    @Override
    protected void initData() {
        // With -1 the title shows the merchant text, and the query below is still sent with -1.
        authType = getIntent().getIntExtra("authType", -1);
        navigationbar.setTitle(1 == authType ? getString(R.string.auth_detail_title) : getString(R.string.merchant_auth_title));

        getLatelyAuthPresenter = new LatelyAuthRequest(this, this, this);

        // When no login info comes back, no query is sent and every view keeps its layout state.
        if (null != App.getInstance().getLoginInfoOrRedirect())
            getLatelyAuthPresenter.queryLatelyAuth(App.getInstance().getLoginInfoOrRedirect().getId(), authType);
    }

    @Override
    protected void bindListener() {
        auth_status_tv_re_auth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only types 1 and 2 react, so any other authType makes the click do nothing; finish()
        // removes this screen so leaving the form does not come back to a stale status.
        switch (v.getId()) {
            case R.id.auth_status_tv_re_auth:
                if (1 == authType) {
                    RealNameAuthActivity.start(context);
                    finish();
                } else if (2 == authType) {
                    MerchantAuthActivity.start(context, merchantAuthInfo);
                    finish();
                }
                break;
        }
    }

    /**
     * Maps review status to icon and label, e.g. 2 gives the failure icon. Any code other than 0,
     * 1 or 2 leaves both views as they were.
     */
    private void setAuthStatus(int status) {
        switch (status) {
            case 0://审核中
                auth_status_iv_state_icon.setImageResource(R.mipmap.icon_audit);
                auth_status_tv_state_name.setText("审核中");
                break;
            case 1://审核成功
                auth_status_iv_state_icon.setImageResource(R.mipmap.icon_au_ok);
                auth_status_tv_state_name.setText("审核通过");
                break;
            case 2://审核失败
                auth_status_iv_state_icon.setImageResource(R.mipmap.icon_au_no);
                auth_status_tv_state_name.setText("审核失败");
                break;

        }
    }

    @Override
    public void onGetLatelyAuth(Object infoObject, int authType) {
        switch (authType) {
            case 1://实名认证
                // The raw result is converted into the entity and kept in the field, replacing any
                // earlier record.
                realNameAuthInfo = JsonUtils.toObject(infoObject, RealNameAuthInfo.class);
                setAuthStatus(realNameAuthInfo.getStatus());

                auth_status_ll_realname_content.setVisibility(View.VISIBLE);
                auth_status_tv_name.setText(realNameAuthInfo.getFullName());
                auth_status_tv_identity.setText(realNameAuthInfo.getCardNo());
                // Turns comma-separated area names into space-separated text, e.g. "A,B,C" becomes
                // "A B C". Null or empty gives "".
                auth_status_tv_identity_address.setText(TextUtils.isEmpty(realNameAuthInfo.getAreaNames()) ? "" : realNameAuthInfo.getAreaNames().replace(",", " "));
                auth_status_tv_identity_address_detail.setText(realNameAuthInfo.getAddress());
                // The qualification object is read without a null check, so it must be present for
                // all three ID photos to load.
                ImageLoader2.getInstance().loadUrl(real_name_auth_iv_1, realNameAuthInfo.getQualification().getCard1All());
                ImageLoader2.getInstance().loadUrl(real_name_auth_iv_2, realNameAuthInfo.getQualification().getCard2All());
                ImageLoader2.getInstance().loadUrl(real_name_auth_iv_3, realNameAuthInfo.getQualification().getCard3All());

                // Only a failed review reveals the reason block and the re-auth button. For other
                // statuses they stay as the layout defines them.
                if (2 == realNameAuthInfo.getStatus()) {
                    auth_status_ll_fail_season.setVisibility(View.VISIBLE);
                    fail_seson_tv_seson.setText(realNameAuthInfo.getRemark());
                    auth_status_tv_re_auth.setVisibility(View.VISIBLE);
                }
                break;
            case 2://商家认证
                merchantAuthInfo = JsonUtils.toObject(infoObject, MerchantAuthInfo.class);
                setAuthStatus(merchantAuthInfo.getStatus());

                auth_status_ll_merchant_auth_content.setVisibility(View.VISIBLE);
                // mchDealType 1 selects the first label. Every other value, including 0, selects
                // the second.
                auth_status_tv_merchant_type.setText(1 == merchantAuthInfo.getMchDealType() ? "实体" : "虚拟");
                auth_status_tv_category.setText(merchantAuthInfo.getIndustrName());
                auth_status_tv_legalPerson.setText(merchantAuthInfo.getLegalPerson());
                auth_status_tv_service_phone.setText(merchantAuthInfo.getCustomerPhone());
                auth_status_tv_email.setText(merchantAuthInfo.getEmail());
                auth_status_tv_lincenseNo.setText(merchantAuthInfo.getLicenseNo());
                ImageLoader2.getInstance().loadUrl(auth_status_iv_licenceImg, merchantAuthInfo.getQualification().getLicensePhotoAll());
                ImageLoader2.getInstance().loadUrl(auth_status_iv_storefront, merchantAuthInfo.getQualification().getFacadePhotoAll());

                // Same failure handling as the real-name branch, using the merchant record's
                // remark.
                if (2 == merchantAuthInfo.getStatus()) {
                    auth_status_ll_fail_season.setVisibility(View.VISIBLE);
                    fail_seson_tv_seson.setText(merchantAuthInfo.getRemark());
                    auth_status_tv_re_auth.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
