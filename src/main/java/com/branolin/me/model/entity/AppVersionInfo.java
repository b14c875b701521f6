/*
 * Serializable version check result holding the new version's name, update time, remark and
 * download link alongside the two update flags.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 应用版本信息: update 是否有新版本, forceUpdate 是否强制更新
 */
public class AppVersionInfo implements Serializable {

    /**
     * Text fields stay null when absent from the response.
     */
    private String versionName;
    private String updateTime;
    private String remark;
    private String downLink;
    /**
     * Primitive flags default to false, so a response without them reads as no update and no
     * forced update.
     */
    private boolean update;
    private boolean forceUpdate;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDownLink() {
        return downLink;
    }

    public void setDownLink(String downLink) {
        this.downLink = downLink;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
