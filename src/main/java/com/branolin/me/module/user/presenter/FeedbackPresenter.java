/*
 * Sends a user's feedback text to the feedback endpoint after rejecting empty input, and shows a
 * loading state while the request runs. On success the loading view is closed and FeedBackCallback
 * is notified. On error the message is handed to dismissLoading, and an invalid token goes to the
 * LoadView's tokenInvalid.
 */
package com.branolin.me.module.user.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.user.callback.FeedBackCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class FeedbackPresenter extends BaseRequest<FeedBackCallback> {

    public FeedbackPresenter(Object object,LoadView callback,FeedBackCallback data) {
        super(object, callback, data);
    }

    /**
     * 反馈
     */
    public void submitFeedback(Long userId,String badContent) {

        // TextUtils.isEmpty is true for both null and "". In either case the user gets a prompt
        // and the method returns before any loading state or request.
        if (TextUtils.isEmpty(badContent)) {
            callback.showMessage("请输入反馈内容");
            return;
        }
        callback.showLoading(null);
        ApiParams params = new ApiParams();
        params.put("userId",userId);
        // The text is sent under the key "backContent", which differs from the parameter's own
        // name.
        params.put("backContent",badContent);
        buildRequest().url(ApiUrl.feedback())
                .params(params)
                .responseType(BaseData.class)
                .build()
                .execute(new BaseCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData object) {
                        callback.dismissLoading(null);
                        data.onFeedBackSuccess();
                    }

                    @Override
                    public void onError(String message, Integer status) {
                        // The error text travels through dismissLoading instead of a separate
                        // showMessage call.
                        callback.dismissLoading(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }

}
