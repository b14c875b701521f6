/*
 * Callbacks through which HomePresenter delivers each section of the home screen.
 */
package com.branolin.me.module.index.view;

import com.branolin.me.model.entity.HomeMessageData;
import com.branolin.me.model.entity.HomeNewsData;
import com.branolin.me.model.entity.HomeSceneryData;
import com.branolin.me.model.entity.HomeSigninData;
import com.branolin.me.model.entity.IndexData;

import java.util.List;

public interface HomeView {
    void resultIndexData(IndexData data);
    /**
     * May receive null when the first news request returns an empty list.
     */
    void setNewsData(List<HomeNewsData.DataBean> newsData);
    void setSceneryData(List<HomeSceneryData.DataBean> data);
    void setSigninData(HomeSigninData.DataBean signinData);
    void setMessageData(List<HomeMessageData.DataBean> messageData);

}
