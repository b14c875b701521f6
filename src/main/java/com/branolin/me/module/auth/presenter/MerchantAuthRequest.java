/*
 * Validates a merchant authentication form and submits it to the merchant auth endpoint only when
 * validation passes. submitMerchantAuth delegates to isMerchantAuthValid, which reports the first
 * problem found as a LoadView message and returns false, so nothing is sent and no loading is
 * shown. On success, loading is dismissed and the MerchantAuthCallback is notified. A server error
 * is shown through dismissLoading with its message, and an invalid token is forwarded to the
 * LoadView.
 */
package com.branolin.me.module.auth.presenter;

import android.text.TextUtils;

import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.BaseData;
import com.branolin.me.module.auth.callback.MerchantAuthCallback;
import com.branolin.me.util.RegexUtil;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

/**
 * 描述：商户认证
 */
public class MerchantAuthRequest extends BaseRequest<MerchantAuthCallback> {

    public MerchantAuthRequest(Object tag, LoadView callback, MerchantAuthCallback data) {
        super(tag, callback, data);
    }

    public void submitMerchantAuth(Long userId,
                                   Integer mchDealType,
                                   String industrId,
                                   String industrName,
                                   String email,
                                   String legalPerson,
                                   String customerPhone,
                                   String licenseNo,
                                   String licensePhoto,
                                   String facadePhoto,
                                   String weixin,
                                   String innerPhoto) {
        // innerPhoto, weixin and userId are not validated and are passed through as given. All
        // twelve values are put into the request.
        boolean needSubmit = isMerchantAuthValid(
                mchDealType, industrId, industrName, email, legalPerson,
                customerPhone, licenseNo, licensePhoto, facadePhoto);
        if (needSubmit) {
            callback.showLoading("正在提交");
            ApiParams params = new ApiParams();
            params.put("userId", userId);
            params.put("mchDealType", mchDealType);
            params.put("industrId", industrId);
            params.put("industrName", industrName);
            params.put("email", email);
            params.put("legalPerson", legalPerson);
            params.put("customerPhone", customerPhone);
            params.put("licenseNo", licenseNo);
            params.put("licensePhoto", licensePhoto);
            params.put("facadePhoto", facadePhoto);
            params.put("innerPhoto", innerPhoto);
            params.put("weixin", weixin);
            buildRequest()
                    .url(ApiUrl.merchantAuth())
                    .params(params)
                    .responseType(BaseData.class)
                    .build()
                    .execute(new BaseCallback<BaseData>() {
                        @Override
                        public void onSuccess(BaseData response) {
                            callback.dismissLoading(null);
                            data.onMerchantAuthSuccess();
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
     * The checks stop at the first failure, in this order: merchant type, both photos together,
     * the industry id and name pair, email presence, underscores, email format, legal person
     * presence, legal person form, customer phone, and license number presence and length. For
     * example, a filled form with a missing facade photo fails at the second check, before the
     * email is looked at.
     */
    public boolean isMerchantAuthValid(Integer mchDealType,
                                       String industrId,
                                       String industrName,
                                       String email,
                                       String legalPerson,
                                       String customerPhone,
                                       String licenseNo,
                                       String licensePhoto,
                                       String facadePhoto) {
        // mchDealType is a boxed Integer, so null means no type was selected.
        if (mchDealType == null) {
            callback.showMessage("选择商户类型");
            return false;
        }
        if (TextUtils.isEmpty(licensePhoto)
                || TextUtils.isEmpty(facadePhoto)) {
            callback.showMessage("请上传您的营业执照或者门头照");
            return false;
        }
        if (TextUtils.isEmpty(industrId)
                || TextUtils.isEmpty(industrName)) {
            callback.showMessage("请选择行业类别");
            return false;
        }
        if (TextUtils.isEmpty(email)) {
            callback.showMessage("请输入邮箱地址");
            return false;
        }
        // This underscore test runs before the format check, so any address containing "_" gets
        // the underscore prompt whatever RegexUtil.isEmail would say.
        if (email.indexOf("_") != -1) {
            callback.showMessage("邮箱地址不能包含下划线");
            return false;
        }
        if (!RegexUtil.isEmail(email)) {
            callback.showMessage("邮箱格式错误");
            return false;
        }
        if (TextUtils.isEmpty(legalPerson)) {
            callback.showMessage("请输入公司法人");
            return false;
        }
        // A one-character name fails on length before RegexUtil.isChineseChar is consulted. Longer
        // names must also pass that check.
        if (legalPerson.length() < 2 || !RegexUtil.isChineseChar(legalPerson)) {
            callback.showMessage("请输入有效公司法人");
            return false;
        }
        if (TextUtils.isEmpty(customerPhone)) {
            callback.showMessage("请输入客服电话");
            return false;
        }
        if (TextUtils.isEmpty(licenseNo)) {
            callback.showMessage("请输\u2f0a您营业执照号或统一信代码");
            return false;
        }
        // Any length from 15 to 18 inclusive is accepted. For example, a 16-character value passes
        // while 14 or 19 fails. Only the length is checked here, not the characters.
        if (licenseNo.length() < 15 || licenseNo.length() > 18) {
            callback.showMessage("请输15位或者18位有效营业执照号码");
            return false;
        }
        if (TextUtils.isEmpty(licensePhoto)) {
            callback.showMessage("请上传营业执照");
            return false;
        }
        if (TextUtils.isEmpty(facadePhoto)) {
            callback.showMessage("请上传您的店铺门面照");
            return false;
        }
        // Reaching this point means every listed field passed, and submitMerchantAuth goes on to
        // build and send the request.
        return true;
    }
}
