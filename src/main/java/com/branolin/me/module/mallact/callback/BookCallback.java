/*
 * Callback that delivers a list of BookInfo objects through its BookData method.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.BookInfo;

import java.util.List;

public interface BookCallback {
    void BookData(List<BookInfo> Data);
}
