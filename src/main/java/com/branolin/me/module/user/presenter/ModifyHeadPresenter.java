/*
 * Saves a new avatar image URL for a user through the modify-head endpoint. modifyHead refuses an
 * empty URL, shows a loading state, and sends userId with the URL under the key imgUrl. It expects
 * a plain BaseData reply with no payload. Success closes the loading view and notifies
 * ModifyHeadCallback; errors go to dismissLoading and an invalid token goes to tokenInvalid.
 */
package com.branolin.me.module.user.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.user.callback.ModifyHeadCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

public class ModifyHeadPresenter extends BaseRequest<ModifyHeadCallback> {

    public ModifyHeadPresenter(Object object, LoadView callback, ModifyHeadCallback data) {
        super(object, callback, data);
    }

    /**
     * 校验并修改头像
     */
    public void modifyHead(Long userId, String headUrl) {
        // headUrl must already be an image address. Null or "" stops here with a prompt, and no
        // loading state or request follows.
        if (TextUtils.isEmpty(headUrl)) {
            callback.showMessage("请先上传头像");
            return;
        }

        callback.showLoading("正在更新头像");

        ApiParams params = new ApiParams();
        params.put("userId", userId);
        params.put("imgUrl", headUrl);

        buildRequest().url(ApiUrl.modifyHead())
                .params(params)
                .responseType(BaseData.class)
                .build()
                .execute(new BaseCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData object) {
                        callback.dismissLoading(null);
                        // The ModifyHeadPresenter.this qualifier reaches the outer presenter's
                        // inherited listener from inside the anonymous callback.
                        ModifyHeadPresenter.this.data.onModifyHeadSuccess();
                    }

                    @Override
                    public void onError(String message, Integer code) {
                        callback.dismissLoading(message);
                    }

                    @Override
                    public void onTokenInvalid() {
                        callback.tokenInvalid();
                    }
                });
    }

}
