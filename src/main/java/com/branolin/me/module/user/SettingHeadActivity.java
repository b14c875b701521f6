/*
 * Lets the user replace the avatar with a new photo from the camera or the gallery, both offered
 * through BaseGalleryActivity. A successful pick arrives in takeSuccess, which uploads the
 * compressed image. The upload callback shows the new picture and sends its relative path to
 * ModifyHeadPresenter. Once the server confirms, the screen sets result code 200 and refreshes the
 * cached user info. Callers start it through startForResult with request code 100.
 */
package com.branolin.me.module.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseGalleryActivity;
import com.branolin.me.model.entity.FileUploadInfo;
import com.branolin.me.module.common.callback.FileUploadCallback;
import com.branolin.me.module.common.presenter.FileUploadRequest;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.user.callback.ModifyHeadCallback;
import com.branolin.me.module.user.presenter.ModifyHeadPresenter;
import com.branolin.me.widget.CircleImageView;
import com.branolin.net.ImageLoader2;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 设置头像页
 */
public class SettingHeadActivity extends BaseGalleryActivity implements View.OnClickListener, FileUploadCallback, ModifyHeadCallback {

    private CircleImageView setting_head_civ;
    private TextView setting_head_take_photo_upload;
    private TextView setting_head_local_upload;

    private FileUploadRequest fileUploadPresenter;
    private ModifyHeadPresenter modifyHeadPresenter;

    public static void startForResult(Activity activity) {
        // Request code 100 pairs with result code 200 from onModifyHeadSuccess; a caller checks
        // both to learn that the avatar changed.
        activity.startActivityForResult(new Intent(activity, SettingHeadActivity.class), 100);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting_head);
    }

    @Override
    protected void findViewsId() {
        setting_head_civ = (CircleImageView) findViewById(R.id.setting_head_civ);
        setting_head_take_photo_upload = (TextView) findViewById(R.id.setting_head_take_photo_upload);
        setting_head_local_upload = (TextView) findViewById(R.id.setting_head_local_upload);
    }

    @Override
    protected void initData() {
        content_navigationbar.setTitle(getString(R.string.setting_head));
        fileUploadPresenter = new FileUploadRequest(this, this, this);
        modifyHeadPresenter = new ModifyHeadPresenter(this, this, this);
        // The initial image is the head URL from UserInfoManager's cached user info, shown before
        // any upload.
        ImageLoader2.getInstance().loadUrl(setting_head_civ, UserInfoManager.getInstance().getUserInfo().getHead());
    }

    @Override
    protected void bindListener() {
        setting_head_take_photo_upload.setOnClickListener(this);
        setting_head_local_upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_head_take_photo_upload:
                super.startTakePhotoWithCheck(true,true);
                break;
            case R.id.setting_head_local_upload:
                super.startOpenGalleryWithCheck(true,true);
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed copy of the chosen image is uploaded, wrapped in a one-element list.
        fileUploadPresenter.uploadFiles(1, Arrays.asList(new File(result.getImage().getCompressPath())));
        super.takeSuccess(result);
    }

    @Override
    public void onFileUploadSuccess(List<FileUploadInfo> fileUploadInfos) {
        // Displays the full path of the first uploaded file, while the next line sends only its
        // relative path to the server.
        ImageLoader2.getInstance().loadUrl(setting_head_civ, fileUploadInfos != null && fileUploadInfos.size() != 0 ? fileUploadInfos.get(0).getAllRelativePath() : null);
        modifyHeadPresenter.modifyHead(App.getInstance().getLoginInfoOrRedirect().getId(), fileUploadInfos.get(0).getRelativePath());
    }

    @Override
    public void onModifyHeadSuccess() {
        // Result 200 is set only after the server accepts the new head; leaving earlier keeps the
        // default canceled result.
        setResult(200);
        // Reloads the UserInfoManager cache that initData reads the head URL from.
        UserInfoManager.getInstance().refresh(SettingHeadActivity.this, null);
    }
}
