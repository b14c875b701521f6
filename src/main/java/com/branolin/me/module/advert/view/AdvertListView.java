/*
 * Receives the advert list that either advert presenter loads successfully.
 */
package com.branolin.me.module.advert.view;

import com.branolin.me.model.entity.AdvertInfo;

import java.util.List;

public interface AdvertListView {

     void resultAdvertList(List<AdvertInfo> advertInfoList);
}
