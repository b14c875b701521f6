/*
 * Collects real-name verification data and submits it: three photos (ID portrait side, ID emblem
 * side, hand-held ID) plus name, ID number, area and detail address. Each photo follows the same
 * path: camera activity, then onActivityResult, then file upload, then onFileUploadSuccess. The
 * two ID sides then go through OCR, and onOCRIdentitySuccess fills the form and keeps each result
 * for verifyBeforeSubmit. The shared field uploadImageType is set by the click that opened the
 * photo dialog, and every later callback reads it to pick a slot, so one photo flow has to finish
 * before another starts. After a successful submit, user info is reloaded before the result screen
 * opens.
 */
package com.branolin.me.module.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.AreaInfo;
import com.branolin.me.model.entity.FileUploadInfo;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.model.response.OCRIdentityBackResponse;
import com.branolin.me.model.response.OCRIdentityFaceResponse;
import com.branolin.me.module.auth.callback.RealNameAuthCallback;
import com.branolin.me.module.auth.presenter.RealNameAuthRequest;
import com.branolin.me.module.common.activity.OCRCameraActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.callback.FileUploadCallback;
import com.branolin.me.module.common.callback.OcrIdentityCallback;
import com.branolin.me.module.common.presenter.FileUploadRequest;
import com.branolin.me.module.common.presenter.IdentityCardOcr;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.widget.AreaPickerDialog;
import com.branolin.me.widget.AuthPhotoView;
import com.branolin.me.widget.PromptDialog;
import com.branolin.me.widget.UploadCertificatesDialog;
import com.branolin.net.ImageLoader2;
import com.branolin.net.common.JsonUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class RealNameAuthActivity extends BaseActivity implements View.OnClickListener,
        RealNameAuthCallback, FileUploadCallback, OcrIdentityCallback {

    private RealNameAuthRequest realNameAuthPresenter;
    private IdentityCardOcr ocrIdentityPresenter;
    /**
     * Latest OCR result for the portrait side. It is null until one arrives and is replaced on
     * each new recognition, whether that recognition succeeded or failed.
     */
    private OCRIdentityFaceResponse ocrIdentityFaceRes;
    /**
     * Latest OCR result for the emblem side, with the same lifetime as the portrait-side result.
     */
    private OCRIdentityBackResponse ocrIdentityBackRes;
    private FileUploadRequest fileUploadPresenter;
    private TextView tv_ocr_tip, tv_id_card_tip;
    private EditText real_name_auth_et_name, real_name_auth_et_id;
    private TextView real_name_auth_tv_id_address;
    private EditText real_name_auth_et_detail_address;
    private View ll_info_content;
    private AuthPhotoView apv_positive, apv_back, apv_hand;
    private TextView tv_positive_take_photo, tv_back_take_photo, tv_hand_take_photo;
    private TextView real_name_tv_ok;

    private int uploadImageType;// 1：上传身份证正面，2：上传身份证反面，3：上传手持证件

    /**
     * Local file paths returned by the camera activity. They are used to show each photo and to
     * send the ID sides to OCR.
     */
    private String identity_positive_path, identity_back_path, identity_hand_path;
    /**
     * Server relative paths from the upload responses. Each is null while its slot's upload is
     * pending, and these are the values that get submitted.
     */
    private String uploadCert_one_path, uploadCert_two_path, uploadCert_three_path;
    /**
     * Province, city and district joined with commas, codes and names kept apart. Both stay null
     * until an area is picked.
     */
    private String areaCodes, areaNames;

    /**
     * True when the typed name or ID number differs from the portrait-side OCR result. It is
     * decided in verifyBeforeSubmit and passed both to the submit request and to the result
     * screen.
     */
    private boolean needExamine;

    public static void start(Context context) {
        Intent i = new Intent(context, RealNameAuthActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_real_name_auth);
    }

    @Override
    protected void findViewsId() {
        tv_ocr_tip = (TextView) findViewById(R.id.tv_ocr_tip);
        tv_id_card_tip = (TextView) findViewById(R.id.tv_id_card_tip);
        real_name_auth_et_name = (EditText) findViewById(R.id.real_name_auth_et_name);
        real_name_auth_et_id = (EditText) findViewById(R.id.real_name_auth_et_id);
        real_name_auth_tv_id_address = (TextView) findViewById(R.id.real_name_auth_tv_id_address);
        real_name_auth_et_detail_address = (EditText) findViewById(R.id.real_name_auth_et_detail_address);
        ll_info_content = findViewById(R.id.ll_info_content);
        apv_positive = (AuthPhotoView) findViewById(R.id.apv_positive);
        apv_back = (AuthPhotoView) findViewById(R.id.apv_back);
        apv_hand = (AuthPhotoView) findViewById(R.id.apv_hand);
        tv_positive_take_photo = (TextView) findViewById(R.id.tv_positive_take_photo);
        tv_back_take_photo = (TextView) findViewById(R.id.tv_back_take_photo);
        tv_hand_take_photo = (TextView) findViewById(R.id.tv_hand_take_photo);
        real_name_tv_ok = (TextView) findViewById(R.id.real_name_tv_ok);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.real_name_auth_title));
        navigationbar.setRightImageView(R.mipmap.icon_white_help);
        navigationbar.setRightImageViewShow(true);
        // This activity implements the matching callback interfaces, so results come back to
        // onFileUploadSuccess, onOCRIdentitySuccess and onSubmitRealNameAuthSuccess.
        fileUploadPresenter = new FileUploadRequest(this, this, this);
        realNameAuthPresenter = new RealNameAuthRequest(this, this, this);
        ocrIdentityPresenter = new IdentityCardOcr(this, this, this);
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightImageViewClickListener(this);
        real_name_auth_tv_id_address.setOnClickListener(this);
        // Each slot's photo view and its caption share one handler, so tapping either one opens
        // the same dialog.
        tv_positive_take_photo.setOnClickListener(this);
        apv_positive.setOnClickListener(this);
        tv_back_take_photo.setOnClickListener(this);
        apv_back.setOnClickListener(this);
        tv_hand_take_photo.setOnClickListener(this);
        apv_hand.setOnClickListener(this);
        real_name_tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apv_positive:
            case R.id.tv_positive_take_photo:
                // Records the slot before the dialog opens. The value is read again only after the
                // camera returns and again when the upload finishes.
                uploadImageType = 1;
                showUploadCertificatesDialog("示例:身份证正面", R.mipmap.img_eg_identitycard_front);
                break;
            case R.id.apv_back:
            case R.id.tv_back_take_photo:
                uploadImageType = 2;
                showUploadCertificatesDialog("示例:身份证背面", R.mipmap.img_eg_identitycard_back);
                break;
            case R.id.apv_hand:
            case R.id.tv_hand_take_photo:
                uploadImageType = 3;
                showUploadCertificatesDialog("示例:手持身份证", R.mipmap.img_eg_hand_identitycard);
                break;

            case R.id.real_name_auth_tv_id_address:
                AreaPickerDialog areaPickerDialog = new AreaPickerDialog(context);
                areaPickerDialog.setOnAreaSelectListener(new AreaPickerDialog.AreaSelectListener() {
                    @Override
                    public void onAreaSelected(AreaInfo prov, AreaInfo city, AreaInfo dist) {
                        // Codes and names are stored comma-joined for submission, while the label
                        // shows the names run together. For example, names P, C and D give
                        // areaNames "P,C,D" and the label text "PCD".
                        areaCodes = prov.getCode().concat(",").concat(city.getCode()).concat(",").concat(dist.getCode());
                        areaNames = prov.getName().concat(",").concat(city.getName()).concat(",").concat(dist.getName());
                        real_name_auth_tv_id_address.setText(prov.getName().concat(city.getName()).concat(dist.getName()));
                    }
                });
                areaPickerDialog.show();
                break;

            case R.id.real_name_tv_ok:
                verifyBeforeSubmit();
                break;

            case R.id.navigation_bar_iv_right:
                // The help page URL is the API base URL with the real-name help path appended.
                WebActivity.start(context, ApiUrl.baseUrl().concat(WebUrl.realNameHelp()), false, false, null);
                break;
        }
    }

    /**
     * 提交前的验证
     */
    private void verifyBeforeSubmit() {
        // The checks run in a fixed order, and the first one that fails shows a tip and returns,
        // so each tap reports at most one problem.
        if (ocrIdentityFaceRes == null) {
            showTipDialog("请上传身份证人像面");
            return;
        }

        if (!ocrIdentityFaceRes.isSuccess()) {
            showTipDialog("身份证人像面未能识别成功，请重新上传");
            return;
        }

        // For example, if OCR read the name as "Li" and the user typed "Lee", needExamine becomes
        // true. It is set before the emblem-side checks, so it is recomputed on every tap that
        // gets this far.
        if (!(real_name_auth_et_name.getText().toString().equals(ocrIdentityFaceRes.getOcrResult().getName())
                && real_name_auth_et_id.getText().toString().equals(ocrIdentityFaceRes.getOcrResult().getNum()))) {
            needExamine = true;
        } else {
            needExamine = false;
        }

        if (ocrIdentityBackRes == null) {
            showTipDialog("请上传身份证国徽面");
            return;
        }

        if (!ocrIdentityBackRes.isSuccess()) {
            showTipDialog("身份证国徽面未能识别成功，请重新上传");
            return;
        }

        // The hand-held photo has no OCR step, so a non-empty path is the only check. The path is
        // the server's, set once its upload succeeds.
        if (TextUtils.isEmpty(uploadCert_three_path)) {
            showTipDialog("请上传手持身份证照");
            return;
        }

        // 验证输入的实名认证信息
        if (realNameAuthPresenter.isRealNameAuthValid(
                real_name_auth_et_name.getText().toString().trim(),
                real_name_auth_et_id.getText().toString().trim(),
                areaCodes, areaNames,
                real_name_auth_et_detail_address.getText().toString().trim(),
                uploadCert_one_path, uploadCert_two_path, uploadCert_three_path)) {

            // The request's own field checks run first, and the confirm dialog appears only if
            // they pass. The actual submission happens in the dialog's right button.
            PromptDialog.PromptDialogBuilder builder = new PromptDialog.PromptDialogBuilder(context);
            builder.setTitleRes(R.string.dialog_title)
                    .setContent("确定提交实名认证信息吗?")
                    .setLeftButton("取消", null)
                    .setRightButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Login info is read at confirm time. The three paths passed here are
                            // the server paths set by upload success, not the local camera files.
                            realNameAuthPresenter.submitRealNameAuth(
                                    App.getInstance().getLoginInfoOrRedirect().getId(),
                                    real_name_auth_et_name.getText().toString().trim(),
                                    0,
                                    real_name_auth_et_id.getText().toString().trim(),
                                    areaCodes, areaNames,
                                    real_name_auth_et_detail_address.getText().toString().trim(),
                                    uploadCert_one_path, uploadCert_two_path, uploadCert_three_path,
                                    needExamine);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * One-button prompt used for every validation and OCR failure message. Its only button has no
     * listener.
     */
    private void showTipDialog(String tip) {
        PromptDialog.PromptDialogBuilder builder = new PromptDialog.PromptDialogBuilder(context);
        builder.setTitleRes(R.string.dialog_title)
                .setContent(tip)
                .setLeftButton("好的", null)
                .create()
                .show();
    }

    private void showUploadCertificatesDialog(String title, int iconId) {
        UploadCertificatesDialog.UploadCertificatesBuilder builder = new UploadCertificatesDialog.UploadCertificatesBuilder(context);
        builder.setTitle(title)
                .setIconRes(iconId)
                .setMessage(getString(R.string.dialog_upload_certificates_desc))
                .setLeftButton("拍照", new UploadCertificatesDialog.UploadCertificatesBuilder.ButtonClickListener() {
                    @Override
                    public void onButtonClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // Maps the slot to a camera request code: slot 1 uses 1, slot 2 uses 2,
                        // and slot 3 uses 4.
                        switch (uploadImageType) {
                            case 1:
                                OCRCameraActivity.startForResult(RealNameAuthActivity.this, 1);
                                break;
                            case 2:
                                OCRCameraActivity.startForResult(RealNameAuthActivity.this, 2);
                                break;
                            case 3:
                                OCRCameraActivity.startForResult(RealNameAuthActivity.this, 4);
                                break;
                        }
                    }
                }).create().show();
    }

    @Override
    public void onSubmitRealNameAuthSuccess() {
        // The result screen opens and this activity finishes only after user info has been
        // reloaded. The result screen gets 2 when needExamine is true and 1 otherwise.
        UserInfoManager.getInstance().refresh(this, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                AuthResultActivity.start(context, needExamine ? 2 : 1);
                finish();
            }
        });
    }

    @Override
    public void onFileUploadSuccess(List<FileUploadInfo> fileList) {
        // uploadImageType still holds the slot chosen before the camera opened, and it decides
        // where this result goes. Only the first file's path is read because each upload sends a
        // single file.
        switch (uploadImageType) {
            case 1:
                // The photo shows from its local file, while the slot takes the server's relative
                // path.
                ImageLoader2.getInstance().loadUrl(apv_positive.getPhotoImage(), identity_positive_path);
                uploadCert_one_path = fileList.get(0).getRelativePath();
                // 请求OCR接口
                ocrIdentityPresenter.recognizeIdentityCard(new File(identity_positive_path), "face");
                break;
            case 2:
                ImageLoader2.getInstance().loadUrl(apv_back.getPhotoImage(), identity_back_path);
                uploadCert_two_path = fileList.get(0).getRelativePath();
                // 请求OCR接口
                ocrIdentityPresenter.recognizeIdentityCard(new File(identity_back_path), "back");
                break;
            case 3:
                ImageLoader2.getInstance().loadUrl(apv_hand.getPhotoImage(), identity_hand_path);
                uploadCert_three_path = fileList.get(0).getRelativePath();
                // The hand-held slot has no OCR, so flag 2 is set right after upload. This is the
                // same value that a successful OCR sets on the two ID slots.
                apv_hand.setFlag(2);
                break;
        }
    }

    @Override
    public void onOCRIdentitySuccess(String type, Object data) {
        // The type string sent with the request comes back here. Any value other than "face" is
        // handled as the emblem side.
        if ("face".equals(type)) {
            // The stored result is replaced even when recognition failed, so verifyBeforeSubmit
            // always judges only the latest attempt.
            ocrIdentityFaceRes = JsonUtils.toObject(data, OCRIdentityFaceResponse.class);
            if (ocrIdentityFaceRes.isSuccess()) {
                tv_ocr_tip.setVisibility(View.VISIBLE);
                ll_info_content.setVisibility(View.VISIBLE);
                tv_id_card_tip.setVisibility(View.GONE);
                // On success the form is revealed and name, ID number and detail address are
                // filled from OCR. The later needExamine comparison is made against these values.
                real_name_auth_et_name.setText(ocrIdentityFaceRes.getOcrResult().getName());
                real_name_auth_et_id.setText(ocrIdentityFaceRes.getOcrResult().getNum());
                real_name_auth_et_detail_address.setText(ocrIdentityFaceRes.getOcrResult().getAddress());
            } else {
                showTipDialog("身份证人像面未能识别成功，请重新上传");
            }
            // The photo view gets flag 2 after success and flag 3 after failure; the emblem side
            // below uses the same mapping.
            apv_positive.setFlag(ocrIdentityFaceRes.isSuccess() ? 2 : 3);
        } else {
            ocrIdentityBackRes = JsonUtils.toObject(data, OCRIdentityBackResponse.class);
            apv_back.setFlag(ocrIdentityBackRes.isSuccess() ? 2 : 3);
            if (!ocrIdentityBackRes.isSuccess()) {
                showTipDialog("身份证国徽面未能识别成功，请重新上传");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 204 is handled. Any other code leaves all paths and OCR results as they
        // were.
        if (resultCode == 204) {
            switch (uploadImageType) {
                case 1:
                    // identity_positive_path keeps the local path for OCR, while uploadCert_one_path
                    // stays empty until the upload succeeds and gives the server path.
                    identity_positive_path = data.getStringExtra("filePath");
                    uploadCert_one_path = null;
                    fileUploadPresenter.uploadFiles(0, Arrays.asList(new File(identity_positive_path)));    // 上传图片
                    break;

                case 2:
                    identity_back_path = data.getStringExtra("filePath");
                    uploadCert_two_path = null;
                    fileUploadPresenter.uploadFiles(0, Arrays.asList(new File(identity_back_path))); // 上传图片
                    break;

                case 3:
                    identity_hand_path = data.getStringExtra("filePath");
                    // Clearing the server path makes verifyBeforeSubmit reject the hand-held photo
                    // until this new upload succeeds.
                    uploadCert_three_path = null;
                    fileUploadPresenter.uploadFiles(0, Arrays.asList(new File(identity_hand_path))); // 上传图片
                    break;
            }
        }
        // The superclass receives every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
