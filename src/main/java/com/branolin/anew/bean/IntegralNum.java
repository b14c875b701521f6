/*
 * Wraps a single integral total inside a Data object.
 */
package com.branolin.anew.bean;

import java.io.Serializable;

/**
 * 用户积分
 */
public class IntegralNum implements Serializable {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        /**
         * An int defaulting to 0, so an unset total reads the same as a real zero.
         */
        private int TotalIntegral;

        public int getTotalIntegral() {
            return TotalIntegral;
        }

        public void setTotalIntegral(int TotalIntegral) {
            this.TotalIntegral = TotalIntegral;
        }
    }
}
