/*
 * Holds counts of users by authentication state, a spread count, and a nested AccountAmtBean with
 * account totals. AccountAmtBean carries deducted and extractable amounts, a status code, a total,
 * a quota and a list of ChargeAmtBean tiers, where each tier is a min/max range paired with a
 * charge value. The classes only store and return these values; none of them picks a tier for a
 * given amount.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;
import java.util.List;

public class GeneralizeMoneyIndexData implements Serializable {

    /**
     * The four counts are ints that default to 0 when never set.
     */
    private int authingCnt;
    private int passAuthCnt;
    private int spreadCount;
    private int unAuthCnt;
    /**
     * Null until set, so reading amounts through it needs a null check first.
     */
    private AccountAmtBean accountAmt;

    public AccountAmtBean getAccountAmt() {
        return accountAmt;
    }

    public void setAccountAmt(AccountAmtBean accountAmt) {
        this.accountAmt = accountAmt;
    }

    public int getAuthingCnt() {
        return authingCnt;
    }

    public void setAuthingCnt(int authingCnt) {
        this.authingCnt = authingCnt;
    }

    public int getPassAuthCnt() {
        return passAuthCnt;
    }

    public void setPassAuthCnt(int passAuthCnt) {
        this.passAuthCnt = passAuthCnt;
    }

    public int getSpreadCount() {
        return spreadCount;
    }

    public void setSpreadCount(int spreadCount) {
        this.spreadCount = spreadCount;
    }

    public int getUnAuthCnt() {
        return unAuthCnt;
    }

    public void setUnAuthCnt(int unAuthCnt) {
        this.unAuthCnt = unAuthCnt;
    }

    /**
     * Static so it can be created without an outer instance, which lets a deserializer build it on
     * its own.
     */
    public static class AccountAmtBean {
        /**
         * allowDeAmt : 0
         * allowExtractAmt : 0
         * alreadyDeAmt : 5
         * alreadyExAmt : 0
         * chargeAmt : [{"chargeAmt":0,"maxAmt":50000000,"minAmt":1000000},{"chargeAmt":0,"maxAmt":1000000,"minAmt":500000},{"chargeAmt":0,"maxAmt":500000,"minAmt":50000},{"chargeAmt":0,"maxAmt":50000,"minAmt":30000},{"chargeAmt":0,"maxAmt":30000,"minAmt":0}]
         * extractAmt : 0
         * status : 0
         * totalAmt : 5.00
         * totalExQuota : 0
         */

        private double allowDeAmt;
        private double allowExtractAmt;
        private double alreadyDeAmt;
        private double alreadyExAmt;
        private double extractAmt;
        /**
         * An int code whose values are not interpreted anywhere in this class.
         */
        private int status;
        /**
         * Stored as a double, so the sample value 5.00 is held as 5.0 and its trailing zeros must
         * be restored by formatting when shown.
         */
        private double totalAmt;
        private double totalExQuota;
        /**
         * In the sample, the five tiers run from the highest range to the lowest, and each tier's
         * minAmt equals the next tier's maxAmt; 500000 is both the min of the second tier and the
         * max of the third. This class does not decide which tier owns a shared boundary.
         */
        private List<ChargeAmtBean> chargeAmt;

        public double getAllowDeAmt() {
            return allowDeAmt;
        }

        public void setAllowDeAmt(double allowDeAmt) {
            this.allowDeAmt = allowDeAmt;
        }

        public double getAllowExtractAmt() {
            return allowExtractAmt;
        }

        public void setAllowExtractAmt(double allowExtractAmt) {
            this.allowExtractAmt = allowExtractAmt;
        }

        public double getAlreadyDeAmt() {
            return alreadyDeAmt;
        }

        public void setAlreadyDeAmt(double alreadyDeAmt) {
            this.alreadyDeAmt = alreadyDeAmt;
        }

        public double getAlreadyExAmt() {
            return alreadyExAmt;
        }

        public void setAlreadyExAmt(double alreadyExAmt) {
            this.alreadyExAmt = alreadyExAmt;
        }

        public double getExtractAmt() {
            return extractAmt;
        }

        public void setExtractAmt(double extractAmt) {
            this.extractAmt = extractAmt;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(double totalAmt) {
            this.totalAmt = totalAmt;
        }

        public double getTotalExQuota() {
            return totalExQuota;
        }

        public void setTotalExQuota(double totalExQuota) {
            this.totalExQuota = totalExQuota;
        }

        public List<ChargeAmtBean> getChargeAmt() {
            return chargeAmt;
        }

        public void setChargeAmt(List<ChargeAmtBean> chargeAmt) {
            this.chargeAmt = chargeAmt;
        }

        /**
         * One entry of the chargeAmt list: lower and upper bounds with the charge value paired to
         * that range.
         */
        public static class ChargeAmtBean {
            /**
             * chargeAmt : 0
             * maxAmt : 50000000
             * minAmt : 1000000
             */

            private double chargeAmt;
            private double maxAmt;
            private double minAmt;

            /**
             * Same name as the list field in AccountAmtBean, but here it is the single charge
             * value of one tier.
             */
            public double getChargeAmt() {
                return chargeAmt;
            }

            public void setChargeAmt(double chargeAmt) {
                this.chargeAmt = chargeAmt;
            }

            public double getMaxAmt() {
                return maxAmt;
            }

            public void setMaxAmt(double maxAmt) {
                this.maxAmt = maxAmt;
            }

            public double getMinAmt() {
                return minAmt;
            }

            public void setMinAmt(double minAmt) {
                this.minAmt = minAmt;
            }
        }
    }
}
