/*
 * Receives the message list that MessageListPresenter loads.
 */
package com.branolin.me.module.message.view;

import com.branolin.me.model.entity.MessageInfo;

import java.util.List;

public interface MessageListView {
    void resultMessageList(List<MessageInfo> data);
}
