/*
 * Uploads a list of files in one request tagged with a business type and returns the stored file
 * records to FileUploadCallback. uploadFiles opens a loading indicator, then builds a request that
 * carries both the bizType parameter and the files. The reply is read as a ResponseArray of
 * FileUploadInfo. Success and error both close the indicator, the error passing its message along,
 * while on an invalid token only tokenInvalid is called.
 */
package com.branolin.me.module.common.presenter;

import android.util.Log;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.FileUploadInfo;
import com.branolin.me.module.common.callback.FileUploadCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

import java.io.File;
import java.util.List;

/**
 * 文件上传请求
 */

public class FileUploadRequest extends BaseRequest<FileUploadCallback> {
    public FileUploadRequest(Object tag, LoadView loadView, FileUploadCallback data) {
        super(tag, loadView, data);
    }

    /**
     * 上传文件
     */
    public void uploadFiles(Integer bizType, List<File> files) {
        callback.showLoading("上传中");
        Log.i("hghhwwg", files.size() + "哥哥哥");
        ApiParams params = new ApiParams();
        // 未指定业务类型时默认为 5
        params.put("bizType", bizType == null ? 5 : bizType);
        // The file list is handed to the builder as it is; no check for empty or missing files is
        // made before sending.
        buildRequest()
                .url(ApiUrl.uploadFile())
                .params(params)
                .files(files)
                .genericResponseType(ResponseArray.class, FileUploadInfo.class)
                .build()
                .execute(new BaseCallback<ResponseArray<FileUploadInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<FileUploadInfo> response) {
                        callback.dismissLoading(null);
                        // The callback receives the response's data list directly, after the
                        // indicator has been dismissed.
                        data.onFileUploadSuccess(response.getData());
                    }

                    @Override
                    public void onError(String msg, Integer code) {
                        callback.dismissLoading(msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
