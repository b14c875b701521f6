/*
 * Requests one page of messages for a user and message type and passes the parsed list to
 * resultMessageList on the inherited data field. Server errors go to showMessage and token expiry
 * goes to tokenInvalid, both on the inherited callback field.
 */
package com.branolin.me.module.message.presenter;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseArray;
import com.branolin.me.model.entity.MessageInfo;
import com.branolin.me.module.message.view.MessageListView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class MessageListPresenter extends BaseRequest<MessageListView> {
    public MessageListPresenter(Object label, LoadView load, MessageListView listView) {
        super(label, load, listView);
    }

    /**
     * pageNo comes from the caller, and no paging state is kept here.
     */
    public void loadMessageList(Long userId, int pageNo, Integer type) {
        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        // The page size is fixed at 15, so a caller that counts loaded items per page must assume
        // 15.
        params.put("pageSize", 15);
        params.put("type", type);
        buildRequest()
                .url(ApiUrl.messageList())
                .params(params)
                .responseType(ResponseArray.class, MessageInfo.class)
                .build()
                .execute(new BaseCallback<ResponseArray<MessageInfo>>() {
                    @Override
                    public void onSuccess(ResponseArray<MessageInfo> object) {
                        // Only the list from getData reaches the view, and the wrapper is dropped.
                        data.resultMessageList(object.getData());
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        callback.showMessage(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }
}
