/*
 * Validates a real-name authentication form and submits it to the real-name auth endpoint.
 * submitRealNameAuth runs isRealNameAuthValid first. A failure shows one message on the LoadView
 * and returns before loading starts or any request is made. On success, loading is dismissed and
 * the RealNameAuthCallback is told. An error message is handed to dismissLoading, and an invalid
 * token goes to tokenInvalid.
 */
package com.branolin.me.module.auth.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.auth.callback.RealNameAuthCallback;
import com.branolin.me.util.RegexUtil;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 描述：实名认证
 */
public class RealNameAuthRequest extends BaseRequest<RealNameAuthCallback> {
    public RealNameAuthRequest(Object tag, LoadView callback, RealNameAuthCallback data) {
        super(tag, callback, data);
    }

    /**
     * cardType is a primitive int and needExamine a boolean, so both always carry a value and
     * neither is validated. userId is not checked either.
     */
    public void submitRealNameAuth(Long userId,
                                   String fullName,
                                   int cardType,
                                   String cardNo,
                                   String areaCodes,
                                   String areaNames,
                                   String address,
                                   String card1,
                                   String card2,
                                   String card3,
                                   boolean needExamine) {
        boolean valid = isRealNameAuthValid(
                fullName, cardNo, areaCodes, areaNames,
                address, card1, card2, card3);
        if (valid) {
            callback.showLoading("正在提交");
            ApiParams params = new ApiParams();
            params.put("userId", userId);
            params.put("fullName", fullName);
            params.put("cardType", cardType);
            params.put("cardNo", cardNo);
            params.put("areaCodes", areaCodes);
            params.put("areaNames", areaNames);
            params.put("address", address);
            params.put("card1", card1);
            params.put("card2", card2);
            params.put("card3", card3);
            params.put("needExamine", needExamine);
            buildRequest()
                    .url(ApiUrl.realNameAuth())
                    .params(params)
                    .responseType(BaseData.class)
                    .build()
                    .execute(new BaseCallback<BaseData>() {
                        @Override
                        public void onSuccess(BaseData response) {
                            callback.dismissLoading(null);
                            data.onSubmitRealNameAuthSuccess();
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

    /**
     * The checks stop at the first failure, in this order: name presence, name form, id number
     * presence, id number form, the area pair, the street address, and the three photos. Returns
     * true only when every one passes.
     */
    public boolean isRealNameAuthValid(String fullName,
                                       String cardNo,
                                       String areaCodes,
                                       String areaNames,
                                       String address,
                                       String card1,
                                       String card2,
                                       String card3) {
        if (TextUtils.isEmpty(fullName)) {
            callback.showMessage("请输入姓名");
            return false;
        }
        // The name needs at least two characters and must also pass RegexUtil.isChineseChar. A
        // single character fails on length alone.
        if (fullName.length() < 2 || !RegexUtil.isChineseChar(fullName)) {
            callback.showMessage("请输入身份证有效姓名");
            return false;
        }
        if (TextUtils.isEmpty(cardNo)) {
            callback.showMessage("请输入身份证号码");
            return false;
        }
        // The number must be exactly 18 characters long. Because matches tests the whole string,
        // it must be either all digits or digits ending in one uppercase X. For example, 17 digits
        // followed by "X" passes, while a lowercase "x" or an X anywhere else fails.
        if (cardNo.length() != 18 || !cardNo.matches("^[0-9]+$|^[0-9]*X$")) {
            callback.showMessage("请输入有效身份证号码");
            return false;
        }
        // Both the area codes and the area names must be present. Either one empty gives the same
        // address-selection prompt.
        if (TextUtils.isEmpty(areaCodes) || TextUtils.isEmpty(areaNames)) {
            callback.showMessage("请选择身份证地址");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            callback.showMessage("请输入身份证详细地址");
            return false;
        }
        // The three image fields are checked as card1, card2 and card3, matching the prompts for
        // the portrait side, the emblem side and the hand-held photo of the card.
        if (TextUtils.isEmpty(card1)) {
            callback.showMessage("请上传身份证人像面");
            return false;
        }
        if (TextUtils.isEmpty(card2)) {
            callback.showMessage("请上传身份证背国徽面");
            return false;
        }
        if (TextUtils.isEmpty(card3)) {
            callback.showMessage("请上传手持身份证照");
            return false;
        }
        return true;
    }
}
