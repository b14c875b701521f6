/*
 * Carries one user's profile and account data as a Serializable bean: plain fields read and
 * written through getters and setters, plus a few getters that derive their result instead of
 * returning the raw field. The account-number getter trims to the last four characters, the list
 * getter substitutes an empty list for null, and three path getters turn a stored relative path
 * into a full address by prefixing ApiUrl.baseUrl(). Every setter stores the raw value, so
 * toString prints those paths unprefixed.
 */
package com.branolin.me.model.entity;

import android.text.TextUtils;

import com.branolin.me.config.ApiUrl;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/*******************
 * UserInfo
 *********************/
public class UserInfo implements Serializable {

    //卡类型
    private int cardType;
    //商户名称
    private String merchantName;
    //认证状态
    private AuthStatus authMap;
    //认证信息
    private List<String> autentList;
    //账号
    private String acctNo;
    //分享地址
    private String shareUrl;
    //银行卡总数
    private int bankCardCount;
    //是否设置了支付密码
    private boolean havePayPwd;
    //是否设置了手势密码
    private boolean haveHandPwd;
    private String account;
    //账户余额
    private long balance;
    //绑定的银行卡号
    private String cardNo;
    //创建时间
    private String createTime;
    //当前会员等级
    private String currentRank;
    //二维码连接地址
    private String dueCode;
    //头像地址
    private String head;
    //id
    private Long id;
    //手机号码
    private String phone;
    //推荐码
    private Long reCode;
    //注册二维码地址
    private String regCode;
    //用户名
    private String userName;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getAcctNo() {
        return acctNo;
    }

    /**
     * Returns the last four characters of acctNo, so 6222001234 gives 1234, and returns an empty
     * string when acctNo is null or empty. A non-empty value must have at least four characters,
     * because a shorter one gives substring a negative start index and it throws.
     */
    public String getAcctNoEndFour() {
        return TextUtils.isEmpty(acctNo) ? "" : acctNo.substring(acctNo.length() - 4);
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public AuthStatus getAuthMap() {
        return authMap;
    }

    public void setAuthMap(AuthStatus authMap) {
        this.authMap = authMap;
    }

    /**
     * Never returns null: an unset list becomes Collections.emptyList(), which is immutable, so
     * callers must not add to the result. When a list was set, the same list object is returned,
     * so changes to it show through this bean.
     */
    public List<String> getAutentList() {
        return autentList == null ? Collections.<String>emptyList() : autentList;
    }

    public void setAutentList(List<String> autentList) {
        this.autentList = autentList;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(int bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public boolean isHavePayPwd() {
        return havePayPwd;
    }

    public void setHavePayPwd(boolean havePayPwd) {
        this.havePayPwd = havePayPwd;
    }

    public boolean isHaveHandPwd() {
        return haveHandPwd;
    }

    public void setHaveHandPwd(boolean haveHandPwd) {
        this.haveHandPwd = haveHandPwd;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(String currentRank) {
        this.currentRank = currentRank;
    }

    /**
     * Builds a full address by appending the stored relative path to ApiUrl.baseUrl(), so a stored
     * path such as code/a.png comes back as that base followed by code/a.png. A null or empty path
     * yields null rather than the bare base, so callers must null-check before loading it.
     */
    public String getDueCode() {
        return TextUtils.isEmpty(dueCode) ? null : ApiUrl.baseUrl().concat(dueCode);
    }

    public void setDueCode(String dueCode) {
        this.dueCode = dueCode;
    }

    /**
     * Same rule as getDueCode: null when head is null or empty, otherwise ApiUrl.baseUrl()
     * followed by the stored path, with no separator added between them.
     */
    public String getHead() {
        return TextUtils.isEmpty(head) ? null : ApiUrl.baseUrl().concat(head);
    }

    public void setHead(String head) {
        this.head = head;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Prints the raw stored fields, so dueCode, head and regCode appear without the base prefix
     * the getters add, and autentList prints as null when unset rather than as an empty list.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "acctNo='" + acctNo + '\'' +
                ", authMap=" + authMap +
                ", autentList=" + autentList +
                ", shareUrl='" + shareUrl + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", bankCardCount=" + bankCardCount +
                ", havePayPwd=" + havePayPwd +
                ", haveHandPwd=" + haveHandPwd +
                ", account='" + account + '\'' +
                ", balance=" + balance +
                ", cardNo='" + cardNo + '\'' +
                ", cardType=" + cardType +
                ", createTime='" + createTime + '\'' +
                ", currentRank='" + currentRank + '\'' +
                ", dueCode='" + dueCode + '\'' +
                ", head='" + head + '\'' +
                ", id=" + id +
                ", phone='" + phone + '\'' +
                ", reCode=" + reCode +
                ", regCode='" + regCode + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getReCode() {
        return reCode;
    }

    public void setReCode(Long reCode) {
        this.reCode = reCode;
    }

    /**
     * Follows the same null-or-prefixed rule as getDueCode and getHead.
     */
    public String getRegCode() {
        return TextUtils.isEmpty(regCode) ? null : ApiUrl.baseUrl().concat(regCode);
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
