/*
 * Serializable upload result pairing the uploaded file's original name with its server path, and
 * building a full address from that path.
 */
package com.branolin.me.model.entity;

import android.text.TextUtils;
import com.branolin.me.config.ApiUrl;

import java.io.Serializable;

/**
 * 上传文件结果: relativePath 为相对 ApiUrl.baseUrl() 的路径
 */
public class FileUploadInfo implements Serializable {

    private String originalFileName;
    private String relativePath;

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * relativePath with ApiUrl.baseUrl() prepended, or null when unset, as UserInfo.getHead does.
     */
    public String getAllRelativePath() {
        // Plain concatenation with no separator added: a baseUrl ending in a slash plus
        // upload/a.png joins directly, so exactly one side must supply the slash.
        return TextUtils.isEmpty(relativePath) ? null : ApiUrl.baseUrl().concat(relativePath);
    }
}
