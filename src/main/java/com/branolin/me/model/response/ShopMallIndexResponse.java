/*
 * Serializable response bean with two lists of ImageTextInfo, one under banner and one under list.
 */
package com.branolin.me.model.response;

import com.branolin.me.model.entity.ImageTextInfo;

import java.io.Serializable;
import java.util.List;

public class ShopMallIndexResponse implements Serializable {

    /**
     * Both lists are returned as stored, so each is null until its setter runs.
     */
    private List<ImageTextInfo> banner;
    private List<ImageTextInfo> list;

    public List<ImageTextInfo> getBanner() {
        return banner;
    }

    public void setBanner(List<ImageTextInfo> banner) {
        this.banner = banner;
    }

    public List<ImageTextInfo> getList() {
        return list;
    }

    public void setList(List<ImageTextInfo> list) {
        this.list = list;
    }
}
