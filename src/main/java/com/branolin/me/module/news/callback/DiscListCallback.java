/*
 * Callback that delivers a list of DiscListData items to its implementer.
 */
package com.branolin.me.module.news.callback;

import com.branolin.me.model.news.DiscListData;

import java.util.List;

public interface DiscListCallback {
    void discList(List<DiscListData> discListDatas);
}
