/*
 * Callback interface called after an upload succeeds, with the resulting list of FileUploadInfo
 * entries.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.FileUploadInfo;

import java.util.List;

public interface FileUploadCallback {

    void onFileUploadSuccess(List<FileUploadInfo> fileUploadInfoList);

}
