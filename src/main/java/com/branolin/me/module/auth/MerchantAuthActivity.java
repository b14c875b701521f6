/*
 * Lets a signed-in user enter or review merchant qualification details (deal type, industry
 * category, email, licence number, WeChat ID and three photos) and submit them. When the intent
 * carries a MerchantAuthInfo, the form is filled from it. Otherwise the last submission is
 * queried, and onGetLatelyAuth fills the form and locks fields by status. Every photo follows one
 * path: a click records uploadImageType, the dialog opens the OCR camera, the camera or the
 * gallery, the chosen file is uploaded, and onFileUploadSuccess stores the server's relative path
 * in the slot that uploadImageType names. Submit validates through MerchantAuthRequest, asks for
 * confirmation, and on success refreshes user info before opening the result screen.
 */
package com.branolin.me.module.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jph.takephoto.model.TResult;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseGalleryActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.FileUploadInfo;
import com.branolin.me.model.entity.MerchantAuthInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.module.auth.callback.LatelyAuthCallback;
import com.branolin.me.module.auth.callback.MerchantAuthCallback;
import com.branolin.me.module.auth.presenter.LatelyAuthRequest;
import com.branolin.me.module.auth.presenter.MerchantAuthRequest;
import com.branolin.me.module.common.activity.IndustryCategorySearchActivity;
import com.branolin.me.module.common.activity.OCRCameraActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.presenter.FileUploadRequest;
import com.branolin.me.module.common.callback.FileUploadCallback;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.AuthPhotoView;
import com.branolin.me.widget.ChoiceDialog;
import com.branolin.me.widget.PromptDialog;
import com.branolin.me.widget.UploadCertificatesDialog;
import com.branolin.net.ImageLoader2;
import com.branolin.net.common.JsonUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener and as the callback for the last-auth query, the submission and
 * file uploads, so every result lands back on the UI state held in its fields.
 */
public class MerchantAuthActivity extends BaseGalleryActivity implements View.OnClickListener,LatelyAuthCallback,
        MerchantAuthCallback, FileUploadCallback{

    private TextView merchant_auth_tv_category;
    private TextView merchant_auth_tv_type;
    private TextView merchant_auth_tv_submit;
    private EditText merchant_auth_et_email;
    private EditText merchant_auth_et_licenceNo;
    private AuthPhotoView apv_licenceImg;
    private AuthPhotoView apv_storefront;
    private View tv_licenceImg_take;
    private View tv_storefront_take;
    private View iv_mail_tip;
    private View iv_licence_tip;

    private MerchantAuthRequest merchantAuthPresenter;
    private FileUploadRequest fileUploadPresenter;
    /**
     * uploadFile and onFileUploadSuccess both switch on this value, so it must be set before the
     * upload dialog opens; any other value uploads the file but fills no slot.
     */
    private int uploadImageType;//1 营业执照 2门头照 3店内照

    /**
     * Server relative paths of the licence and storefront photos, as sent on submit; uploadFile
     * sets a slot to null while its upload is pending.
     */
    private String upload_licenceImg_path;
    private String upload_storefront_path;
    /**
     * Local file of the latest upload, shown in the photo view once its upload succeeds.
     */
    private String upload_local_path;

    /**
     * Industry id and name, set from the category search (result code 203) or restored from
     * earlier info.
     */
    private String code;
    private String name;
    /**
     * Defaults to 1; the type dialog maps its first item to 1 and its second to 2.
     */
    private Integer mchDealType = 1;

    /**
     * Prefilled info, taken either from the intent extra or parsed from the last-auth response.
     */
    private MerchantAuthInfo merchantAuthInfo;
    private boolean isAuth;

    /**
     * When info is given, initData prefills the form from it instead of querying the server.
     */
    public static void start(Context context, MerchantAuthInfo info){
        Intent intent = new Intent(context,MerchantAuthActivity.class);
        if(info != null){
            intent.putExtra("merchantAuthInfo",info);
        }
        context.startActivity(intent);
    }

    /**
     * Binds the annotated fields right after the layout is set, so innerShop, weixinNum and the
     * others exist before listeners are attached.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_merchant_auth);
        ButterKnife.bind(this);
    }

    /**
     * Queries the last submission for the logged-in user's id, with a fixed second argument of 2;
     * the reply arrives in onGetLatelyAuth.
     */
    private void getData(){
        isAuth = getIntent().getBooleanExtra("isAuth", false);
        //查询上次认证的信息
        new LatelyAuthRequest(this,this,this).queryLatelyAuth(
                App.getInstance().getLoginInfoOrRedirect().getId(),2);
    }

    @Override
    protected void findViewsId() {
        merchant_auth_tv_type = (TextView) findViewById(R.id.merchant_auth_tv_type);
        merchant_auth_tv_category = (TextView) findViewById(R.id.merchant_auth_tv_category);
        merchant_auth_et_email = (EditText) findViewById(R.id.merchant_auth_et_email);
        merchant_auth_et_licenceNo = (EditText) findViewById(R.id.merchant_auth_et_licenceNo);
        apv_licenceImg = (AuthPhotoView) findViewById(R.id.apv_licenceImg);
        apv_storefront = (AuthPhotoView) findViewById(R.id.apv_storefront);
        tv_licenceImg_take = findViewById(R.id.tv_licenceImg_take);
        tv_storefront_take = findViewById(R.id.tv_storefront_take);
        iv_mail_tip = findViewById(R.id.iv_mail_tip);
        iv_licence_tip = findViewById(R.id.iv_licence_tip);
        merchant_auth_tv_submit = (TextView) findViewById(R.id.merchant_auth_tv_submit);
    }

    /**
     * Creates both request helpers before any click can use them. With the intent extra, the form
     * is filled straight from it and both required photo views get flag 2, the same flag a fresh
     * upload sets; this path applies no status lock and leaves the take buttons visible. Without
     * the extra, getData fetches the last submission.
     */
    @Override
    protected void initData() {
        content_navigationbar.setRightImageView(R.mipmap.icon_white_help);
        content_navigationbar.setRightImageViewShow(true);
        content_navigationbar.setTitle(getString(R.string.merchant_auth_title));
        fileUploadPresenter = new FileUploadRequest(this,this,this);
        merchantAuthPresenter = new MerchantAuthRequest(this,this,this);
        Serializable serializableExtra = getIntent().getSerializableExtra("merchantAuthInfo");
        if (null != serializableExtra) {
            merchantAuthInfo = (MerchantAuthInfo) serializableExtra;

            //商户资质信息回显
            merchant_auth_tv_type.setText(1 == merchantAuthInfo.getMchDealType() ? "实体" : "虚拟");
            mchDealType = merchantAuthInfo.getMchDealType();
            code = merchantAuthInfo.getIndustrId();
            name = merchantAuthInfo.getIndustrName();
            merchant_auth_tv_category.setText(merchantAuthInfo.getIndustrName());
            merchant_auth_et_email.setText(merchantAuthInfo.getEmail());
            merchant_auth_et_licenceNo.setText(merchantAuthInfo.getLicenseNo());
            // getQualification() is dereferenced without a check, so info passed in must carry
            // qualification data.
            upload_licenceImg_path = merchantAuthInfo.getQualification().getLicensePhoto();
            upload_storefront_path = merchantAuthInfo.getQualification().getFacadePhoto();
            ImageLoader2.getInstance().loadUrl(apv_licenceImg.getPhotoImage(), merchantAuthInfo.getQualification().getLicensePhotoAll());
            ImageLoader2.getInstance().loadUrl(apv_storefront.getPhotoImage(), merchantAuthInfo.getQualification().getFacadePhotoAll());

            String innerPhoto = merchantAuthInfo.getQualification().getInnerPhoto();
            // The inner-shop slot takes the stored value even when it is empty, but the image is
            // loaded and flagged only when a path exists.
            upload_innerShop_path = innerPhoto;
            if (!TextUtils.isEmpty(innerPhoto)) {
                ImageLoader2.getInstance().loadUrl(innerShop.getPhotoImage(), merchantAuthInfo.getQualification().getInnerPhotoAll());
                innerShop.setFlag(2);
            }

            apv_licenceImg.setFlag(2);
            apv_storefront.setFlag(2);

        } else {
            getData();
        }
    }

    @Override
    protected void bindListener() {
        // Routes every tappable view to onClick; innerShop, innerShopTake and weixinAlert are
        // ButterKnife fields, so they must already be bound.
        content_navigationbar.setRightImageViewClickListener(this);

        merchant_auth_tv_type.setOnClickListener(this);
        merchant_auth_tv_category.setOnClickListener(this);
        tv_licenceImg_take.setOnClickListener(this);
        apv_licenceImg.setOnClickListener(this);
        tv_storefront_take.setOnClickListener(this);
        apv_storefront.setOnClickListener(this);
        iv_mail_tip.setOnClickListener(this);
        iv_licence_tip.setOnClickListener(this);
        merchant_auth_tv_submit.setOnClickListener(this);
        weixinAlert.setOnClickListener(this);

        innerShop.setOnClickListener(this);
        innerShopTake.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //上传营业执照、门头照的提示弹窗
        switch (v.getId()) {
            // A photo view and its take button share a case, so both open the same dialog for one
            // slot.
            case R.id.apv_licenceImg:
            case R.id.tv_licenceImg_take:
                // Recorded here because the camera, gallery and upload callbacks carry no slot of
                // their own.
                uploadImageType = 1;
                showUploadCertificatesDialog("示例:营业执照",R.mipmap.img_eg_businesslicense);
                break;
            case R.id.apv_storefront:
            case R.id.tv_storefront_take:
                uploadImageType = 2;
                showUploadCertificatesDialog("示例:门头照",R.mipmap.img_eg_store_front);
                break;
            case R.id.inner_shop:
            case R.id.inner_shop_take:
                uploadImageType = 3;
                showUploadCertificatesDialog("示例:店内照", R.mipmap.inner_shop);
                break;
            case R.id.merchant_auth_tv_type://实体虚拟
                new ChoiceDialog.Builder(context)
                        .setItems(Arrays.asList("实体","虚拟"))
                        .setChoiceDialogListener(new ChoiceDialog.Builder.ChoiceDialogListener() {
                    @Override
                    public void onItemSelected(DialogInterface dialog, String name, int position) {
                        dialog.dismiss();
                        // Position 0 gives type 1 and position 1 gives type 2; the label shown is
                        // the chosen item's text.
                        mchDealType = position == 0 ? 1 : 2;
                        merchant_auth_tv_type.setText(name);
                    }
                }).show();
                break;

            case R.id.merchant_auth_tv_category://从行业类别选取
                // The pick returns through onActivityResult with result code 203.
                IndustryCategorySearchActivity.startForResult(this);
                break;
            case R.id.iv_mail_tip://邮箱提示
                new PromptDialog.PromptDialogBuilder(context)
                        .setTitleRes(R.string.dialog_title)
                        .setContent("请认真填写能联系到您的电子邮箱,方便工作人员联系到您;注意不允许带有下划线（_）。")
                        .setLeftButton("我知道了", null)
                        .create().show();
                break;
            case R.id.iv_licence_tip://统一信用代码提示
                new PromptDialog.PromptDialogBuilder(context)
                        .setTitleRes(R.string.dialog_title)
                        .setContent("请认真填写营业执照上的统一信用代码，如果错误会导致审核失败。")
                        .setLeftButton("我知道了", null)
                        .create().show();
                break;
            case R.id.weixin_alert:
                new PromptDialog.PromptDialogBuilder(context)
                        .setTitleRes(R.string.dialog_title)
                        .setContent("请输入微信号（非手机号），查看方法：  打开微信 ->我->头像旁边的微信号。")
                        .setLeftButton("我知道了", null)
                        .create().show();
                break;
            case R.id.merchant_auth_tv_submit://提交认证
                // The WeChat ID is checked here, apart from isMerchantAuthValid, which receives
                // the other fields; when it is empty, break leaves onClick with only a toast.
                final String weixin = weixinNum.getText().toString();
                if (TextUtils.isEmpty(weixin)) {
                    ToastUtils.showLongToast("请输入微信号");
                    break;
                }

                // Name and phone come from the cached user info, not from the form, so that info
                // must be loaded before submit.
                final UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                if (merchantAuthPresenter.isMerchantAuthValid(
                        mchDealType,
                        code,
                        name,
                        merchant_auth_et_email.getText().toString().trim(),
                        userInfo.getUserName(),
                        userInfo.getPhone(),
                        merchant_auth_et_licenceNo.getText().toString().trim(),
                        upload_licenceImg_path,
                        upload_storefront_path)) {
                    // On confirm the form fields are read again and sent with the WeChat ID; the
                    // inner-shop path is sent too, although it is not passed to validation.
                    new PromptDialog.PromptDialogBuilder(context)
                            .setTitleRes(R.string.dialog_title)
                            .setContent("确定提交商户认证信息吗?")
                            .setLeftButton("取消", null)
                            .setRightButton("确定",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    merchantAuthPresenter.submitMerchantAuth(
                                            App.getInstance().getLoginInfoOrRedirect().getId(),
                                            mchDealType,
                                            code,
                                            name,
                                            merchant_auth_et_email.getText().toString().trim(),
                                            userInfo.getUserName(),
                                            userInfo.getPhone(),
                                            merchant_auth_et_licenceNo.getText().toString().trim(),
                                            upload_licenceImg_path,
                                            upload_storefront_path,
                                            weixin,
                                            upload_innerShop_path
                                    );
                                }
                            }).create().show();
                }

                break;
            case R.id.navigation_bar_iv_right:
                // Opens the help page, built from the API base URL plus the merchant help path, in
                // the web screen.
                WebActivity.start(context, ApiUrl.baseUrl().concat(WebUrl.merchantHelp()), false, false, null);
                break;
            default:break;
        }
    }


    /**
     * Shows an example image for the chosen slot. The camera button sends licences (type 1) to the
     * OCR camera with request code 5, whose file path comes back as result code 204. Other slots,
     * and the gallery button for every slot, use the base class photo flow, whose results arrive
     * in takeSuccess.
     */
    private void showUploadCertificatesDialog(String title, int resId){
        new UploadCertificatesDialog.UploadCertificatesBuilder(context)
                .setTitle(title).setIconRes(resId)
                .setMessage(getString(R.string.dialog_upload_certificates_merchant_desc))
                .setLeftButton("拍照", new UploadCertificatesDialog.UploadCertificatesBuilder.ButtonClickListener() {
                    @Override
                    public void onButtonClick(DialogInterface dialog) {
                        dialog.dismiss();

                        //如果是营业执照 使用OCR拍照获取图片 门头照和店内照 就用普通拍照
                        if (uploadImageType == 1) {
                            //识别营业执照
                            OCRCameraActivity.startForResult(MerchantAuthActivity.this, 5);
                        } else {
                            startTakePhotoWithCheck(true, false);
                        }

                    }
                }).setRightButton("相册", new UploadCertificatesDialog.UploadCertificatesBuilder.ButtonClickListener() {
            @Override
            public void onButtonClick(DialogInterface dialog) {
                dialog.dismiss();
                startOpenGalleryWithCheck(true, false);
            }
        }).create().show();
    }

    /**
     * Branches on the result code, not the request code. 203 carries the picked industry code and
     * name, and 204 carries the OCR camera's file path. super is still called so the base class
     * also sees every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(resultCode == 203){
            code = intent.getStringExtra("code");
            name = intent.getStringExtra("name");
            merchant_auth_tv_category.setText(name);
        }else if(resultCode == 204){
            // 识别营业执照结束，传出filePath,进行图片上传
            String filePath = intent.getStringExtra("filePath");
            // Uploads into slot 1, since uploadImageType was set before the OCR camera opened.
            uploadFile(filePath);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Keeps the local path and empties the slot picked by uploadImageType before uploading.
     * onFileUploadSuccess shows that local file and puts the server path in the slot. Only one
     * file is sent, so only one slot can be in flight at a time.
     */
    private void uploadFile(String filePath){
        upload_local_path = filePath;
        switch (uploadImageType){
            case 1:
                upload_licenceImg_path = null;
                break;
            case 2:
                upload_storefront_path = null;
                break;
            case 3:
                upload_innerShop_path = null;
                break;

            default:break;
        }
        fileUploadPresenter.uploadFiles(0, Arrays.asList(new File(filePath)));
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed copy of the taken or chosen photo, not the original.
        uploadFile(result.getImage().getCompressPath());
    }

    @Override
    public void onFileUploadSuccess(List<FileUploadInfo> result) {
        // uploadFile has already emptied the slot, so if no success arrives that slot stays empty
        // on submit.
        switch (uploadImageType){
            case 1:
                // The photo shows from its local file, while the slot takes the server's relative
                // path. result.get(0) assumes the upload returned at least one entry, matching the
                // single file sent.
                ImageLoader2.getInstance().loadUrl(apv_licenceImg.getPhotoImage(), upload_local_path);
                upload_licenceImg_path = result.get(0).getRelativePath();
                apv_licenceImg.setFlag(2);
                break;
            case 2:
                ImageLoader2.getInstance().loadUrl(apv_storefront.getPhotoImage(), upload_local_path);
                upload_storefront_path = result.get(0).getRelativePath();
                apv_storefront.setFlag(2);
                break;
            case 3:
                ImageLoader2.getInstance().loadUrl(innerShop.getPhotoImage(), upload_local_path);
                upload_innerShop_path = result.get(0).getRelativePath();
                innerShop.setFlag(2);
                break;
            default:break;
        }
    }

    @Override
    public void onMerchantAuthSuccess() {
       // Refreshes user info before leaving, so the result screen, opened with argument 3, comes
       // only after the refresh callback, and this activity finishes only then.
       UserInfoManager.getInstance().refresh(this, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                AuthResultActivity.start(context, 3);
                finish();
            }
        });

    }

    /**
     * These fields are package-private because MerchantAuthActivity_ViewBinding writes them
     * directly.
     */
    @BindView(R.id.inner_shop)
    AuthPhotoView innerShop;
    @BindView(R.id.inner_shop_take)
    TextView innerShopTake;
    @BindView(R.id.weixin_num)
    EditText weixinNum;


    /**
     * Server relative path of the inner-shop photo; it is sent on submit but not checked by
     * isMerchantAuthValid.
     */
    private String upload_innerShop_path;
    @BindView(R.id.weixin_alert)
    ImageView weixinAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onGetLatelyAuth(Object response, int errCode) {
        if (response != null) {
            merchantAuthInfo = JsonUtils.toObject(response, MerchantAuthInfo.class);
            if (!TextUtils.isEmpty(merchantAuthInfo.getLicenseNo())) { // 判断证照号

                setAuthStatus(merchantAuthInfo.getStatus());

                merchant_auth_tv_type.setText(1 == merchantAuthInfo.getMchDealType() ? "实体" : "虚拟");
                mchDealType = merchantAuthInfo.getMchDealType();
                code = merchantAuthInfo.getIndustrId();
                name = merchantAuthInfo.getIndustrName();
                merchant_auth_tv_category.setText(merchantAuthInfo.getIndustrName());
                merchant_auth_et_email.setText(merchantAuthInfo.getEmail());
                merchant_auth_et_licenceNo.setText(merchantAuthInfo.getLicenseNo());

                upload_licenceImg_path = merchantAuthInfo.getQualification().getLicensePhoto();
                upload_storefront_path = merchantAuthInfo.getQualification().getFacadePhoto();
                upload_innerShop_path = merchantAuthInfo.getQualification().getInnerPhoto();

                String weixin = merchantAuthInfo.getQualification().getWeixin();
                if (!TextUtils.isEmpty(weixin)) {
                    weixinNum.setText(weixin);
                    // Puts the cursor after the restored text.
                    weixinNum.setSelection(weixin.length());
                }

                if (!TextUtils.isEmpty(upload_licenceImg_path)) {

                    ImageLoader2.getInstance().loadUrl(apv_licenceImg.getPhotoImage(), merchantAuthInfo.getQualification()
                            .getLicensePhotoAll());
                    tv_licenceImg_take.setVisibility(View.GONE);
                    apv_licenceImg.setFlag(2);
                }
                if (!TextUtils.isEmpty(upload_storefront_path)) {

                    ImageLoader2.getInstance().loadUrl(apv_storefront.getPhotoImage(), merchantAuthInfo.getQualification()
                            .getFacadePhotoAll());
                    tv_storefront_take.setVisibility(View.GONE);
                    apv_storefront.setFlag(2);
                }

                // Re-reads getInnerPhoto, the same value stored in upload_innerShop_path above.
                if (!TextUtils.isEmpty(merchantAuthInfo.getQualification()
                        .getInnerPhoto())) {

                    ImageLoader2.getInstance().loadUrl(innerShop.getPhotoImage(), merchantAuthInfo.getQualification()
                            .getInnerPhotoAll());
                    innerShopTake.setVisibility(View.GONE);
                    innerShop.setFlag(2);
                }
            }
        }
    }

    /**
     * Status 0 hides submit and makes every input read-only, including the WeChat field. Status 1
     * shows submit relabelled for editing and locks the same inputs except the WeChat field, which
     * stays editable. Any other status leaves the form as it is, and the take buttons are not
     * touched by either case.
     */
    private void setAuthStatus(int status) {

        switch (status) {

            case 0:
                merchant_auth_tv_submit.setVisibility(View.GONE);
                merchant_auth_tv_type.setClickable(false);
                merchant_auth_tv_category.setClickable(false);
                merchant_auth_et_email.setFocusable(false);
                merchant_auth_et_email.setFocusableInTouchMode(false);
                merchant_auth_et_licenceNo.setFocusable(false);
                merchant_auth_et_licenceNo.setFocusableInTouchMode(false);
                weixinNum.setFocusable(false);
                weixinNum.setFocusableInTouchMode(false);
                apv_licenceImg.setClickable(false);
                apv_storefront.setClickable(false);
                innerShop.setClickable(false);

                break;

            case 1:
                merchant_auth_tv_submit.setText("修改");
                merchant_auth_tv_type.setClickable(false);
                merchant_auth_tv_category.setClickable(false);
                merchant_auth_et_email.setFocusable(false);
                merchant_auth_et_email.setFocusableInTouchMode(false);
                merchant_auth_et_licenceNo.setFocusable(false);
                merchant_auth_et_licenceNo.setFocusableInTouchMode(false);
                merchant_auth_tv_submit.setVisibility(View.VISIBLE);
                apv_licenceImg.setClickable(false);
                apv_storefront.setClickable(false);
                innerShop.setClickable(false);
                break;

            default:
                break;

        }

    }

}
