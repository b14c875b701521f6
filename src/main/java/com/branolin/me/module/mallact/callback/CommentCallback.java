/*
 * Callback that passes one CommentDatas object through the CommendData method.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.CommentDatas;

public interface CommentCallback {
    void CommendData(CommentDatas data);
}
