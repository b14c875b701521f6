/*
 * Fetches book information and forwards the list to payload.BookData. The request carries no
 * parameters or headers. The reply is read as a ResponseArraySet of BookInfo, and only its getData
 * value is passed on. Errors go to client.showMessage, and an expired session calls
 * client.tokenInvalid.
 */
package com.branolin.me.module.mallact.presenter;

import com.branolin.me.base.request.ApiRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.BookInfo;
import com.branolin.me.module.mallact.callback.BookCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.request.ApiCallback;

public class BookInfoPresenter extends ApiRequest<BookCallback> {

    public BookInfoPresenter(Object caller, LoadView loadView, BookCallback callback) {

        super(caller, loadView, callback);
    }

    public void loadBookInfo() {

        // The URL is used exactly as ApiUrl.bookinfo returns it, and no login check is made.
        this.toRequestModel().setUrl(ApiUrl.bookinfo()).setDataClasses(ResponseArraySet.class, BookInfo.class).build().execute(new ApiCallback<ResponseArraySet<BookInfo>>() {
            @Override
            public void onSuccess(ResponseArraySet<BookInfo> baseData) {

                // Only the unwrapped data reaches payload; the wrapper's other fields are dropped.
                payload.BookData(baseData.getData());

            }

            @Override
            public void onError(String message, Integer type) {

                client.showMessage(message);

            }

            @Override
            public void onSessionExpired() {

                client.tokenInvalid();
            }
        });
    }
}
