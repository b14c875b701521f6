/*
 * Serializable advert entry: an id, a logo image reference and the url it links to, held as plain
 * properties with getters and setters.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 广告(办卡/贷款等业务入口)
 */
public class AdvertInfo implements Serializable {

    private Long id;
    private String logo;
    private String url;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
