/*
 * Models cards, each carrying its own list of channels, and channels each carrying a list of
 * failure entries, as three levels of nested static classes. Every level implements Serializable
 * because Java serialization fails with NotSerializableException when any reachable non-transient
 * object does not. A card and each of its channels keep separate ischecked flags, so marking a
 * channel does not mark its card; both start false.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡通道列表: 每张卡(DataBean)下挂可用的收款通道(ChannelsBean).
 * ischecked 与 setIsGone 只是页面上的选中/不可用标记.
 */
public class BankChannel implements Serializable {

    /**
     * Null until setData runs, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One card: account number, bank name, card id and icon as plain strings, plus its channels.
     */
    public static class DataBean implements Serializable {

        private String acctNo;
        private String bankName;
        private String cardId;
        private List<ChannelsBean> channels;
        private String icon;
        /**
         * The getter is named "is" plus the field name, following the JavaBeans rule for boolean
         * properties.
         */
        private boolean ischecked;

        public String getAcctNo() {
            return acctNo;
        }

        public void setAcctNo(String acctNo) {
            this.acctNo = acctNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this card.
         */
        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public void setChannels(List<ChannelsBean> channels) {
            this.channels = channels;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isIschecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }

        /**
         * One channel under a card. Rates, cost price and start and end times are kept as text, so
         * arithmetic or time comparison on them needs parsing first; only the trade amount bounds
         * are numeric.
         */
        public static class ChannelsBean implements Serializable {

            /**
             * Null rather than empty when never set, like every list field in this file.
             */
            private List<AuthFailBean> authFail;
            private String chanelIco;
            private String channelName;
            private String costPrice;
            private String currentRate;
            private String startTime;
            private String endTime;
            private String remark;
            private String scenes;
            private String settlementBank;
            /**
             * Both bounds default to 0.0 when never set, so an unset maximum cannot be told apart
             * from a real zero limit.
             */
            private double tradeMinAmt;
            private double tradeMaxAmt;
            private String tradeRuleNo;
            private boolean ischecked;
            /**
             * Read through getSetIsGone and written through setSetIsGone; starts false.
             */
            private boolean setIsGone;

            public List<AuthFailBean> getAuthFail() {
                return authFail;
            }

            public void setAuthFail(List<AuthFailBean> authFail) {
                this.authFail = authFail;
            }

            public String getChanelIco() {
                return chanelIco;
            }

            public void setChanelIco(String chanelIco) {
                this.chanelIco = chanelIco;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public void setCostPrice(String costPrice) {
                this.costPrice = costPrice;
            }

            public String getCurrentRate() {
                return currentRate;
            }

            public void setCurrentRate(String currentRate) {
                this.currentRate = currentRate;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getScenes() {
                return scenes;
            }

            public void setScenes(String scenes) {
                this.scenes = scenes;
            }

            public String getSettlementBank() {
                return settlementBank;
            }

            public void setSettlementBank(String settlementBank) {
                this.settlementBank = settlementBank;
            }

            public double getTradeMinAmt() {
                return tradeMinAmt;
            }

            public void setTradeMinAmt(double tradeMinAmt) {
                this.tradeMinAmt = tradeMinAmt;
            }

            public double getTradeMaxAmt() {
                return tradeMaxAmt;
            }

            public void setTradeMaxAmt(double tradeMaxAmt) {
                this.tradeMaxAmt = tradeMaxAmt;
            }

            public String getTradeRuleNo() {
                return tradeRuleNo;
            }

            public void setTradeRuleNo(String tradeRuleNo) {
                this.tradeRuleNo = tradeRuleNo;
            }

            public boolean isIschecked() {
                return ischecked;
            }

            public void setIschecked(boolean ischecked) {
                this.ischecked = ischecked;
            }

            public boolean getSetIsGone() {
                return setIsGone;
            }

            public void setSetIsGone(boolean setIsGone) {
                this.setIsGone = setIsGone;
            }

            /**
             * One entry in a channel's authFail list: a text field and an int state, the state
             * defaulting to 0 when unset.
             */
            public static class AuthFailBean implements Serializable {

                private String scane;
                private int state;

                public String getScane() {
                    return scane;
                }

                public void setScane(String scane) {
                    this.scane = scane;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }
        }
    }
}
