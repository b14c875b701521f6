/*
 * Fetches a user's available channels and authentication status, and turns that status into
 * display items. requestAvailableChannels sends the user id. On success it passes three things to
 * resultAvailableChannel: the channel data, the five AuthItem rows built by buildAuthItems, and
 * the raw status object. Errors show the server message, and an invalid token goes to
 * tokenInvalid.
 */
package com.branolin.me.module.common.presenter;

import com.branolin.me.R;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.AuthItem;
import com.branolin.me.model.entity.ChannelAuthStatus;
import com.branolin.me.model.response.AvailableChannelResponse;
import com.branolin.me.module.common.callback.AvailableChannelCallback;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

import java.util.ArrayList;
import java.util.List;

public class AuthPresenter extends BaseRequest<AvailableChannelCallback> {
    public AuthPresenter(Object obj, LoadView loadView, AvailableChannelCallback callback) {
        super(obj, loadView, callback);
    }

    public void requestAvailableChannels(Long userId) {

        ApiParams params = new ApiParams();
        params.put("userId", userId);

        buildRequest()
                .url(ApiUrl.getAvailableChannels())
                .params(params)
                .responseType(ResponseObject.class, AvailableChannelResponse.class)
                .build()
                .execute(new BaseCallback<ResponseObject<AvailableChannelResponse>>() {
                    @Override
                    public void onSuccess(ResponseObject<AvailableChannelResponse> response) {
                        // response.getData() and its status object are read without null checks,
                        // so a successful reply must carry both.
                        data.resultAvailableChannel(response.getData().getChannel(), buildAuthItems(response.getData().getExitsAuth()), response.getData().getExitsAuth());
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

    // 构造认证项
    private List<AuthItem> buildAuthItems(ChannelAuthStatus channelAuthStatus) {
        // Rows come out in a fixed order: real-name (type 1), shop (3), settlement card (4),
        // merchant (2) and credit card (5). For the middle three rows, list position and type
        // number therefore differ. Each row takes its status from the matching getter, plus four
        // icons given in the same state order for every row.
        List<AuthItem> list = new ArrayList<>();
        list.add(new AuthItem(1, channelAuthStatus.getRealauth(), "实名认证", R.mipmap.icon_realname_not_apply, R.mipmap.icon_realname_pending_autdit, R.mipmap.icon_realname_auth_pass, R.mipmap.icon_realname_audit_fail));
        list.add(new AuthItem(3, channelAuthStatus.getShopauth(), "店铺认证", R.mipmap.icon_shop_not_apply, R.mipmap.icon_shop_pending_autdit, R.mipmap.icon_shop_auth_pass, R.mipmap.icon_shop_audit_fail));
        list.add(new AuthItem(4, channelAuthStatus.getBundCardauth(), "结算卡认证", R.mipmap.icon_debit_card_not_apply, R.mipmap.icon_debit_card_pending_autdit, R.mipmap.icon_debit_card_auth_pass, R.mipmap.icon_debit_card_fail));
        list.add(new AuthItem(2, channelAuthStatus.getMerchantauth(), "商家认证", R.mipmap.icon_merchant_not_apply, R.mipmap.icon_merchant_pending_autdit, R.mipmap.icon_merchant_pass, R.mipmap.icon_merchant_audit_fail));
        list.add(new AuthItem(5, channelAuthStatus.getQuickCardauth(), "信用卡认证", R.mipmap.icon_credit_card_not_apply, R.mipmap.icon_credit_card_pending_autdit, R.mipmap.icon_credit_card_auth_pass, R.mipmap.icon_credit_card_fail));

        return list;
    }

}
