/*
 * Holds one parsed server reply listing categories: the same envelope fields as the other reply
 * classes, with category records in Data. Everything is plain getters and setters with no checks,
 * and both classes are Serializable so the reply can be serialized together with its list.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {

    private int TotalCount;
    private int StatusCode;
    private boolean Success;
    private String Message;
    private String TokenCode;

    /**
     * Null until setData runs; getData returns this same list, not a copy.
     */
    private List<DataBean> Data;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getTokenCode() {
        return TokenCode;
    }

    public void setTokenCode(String TokenCode) {
        this.TokenCode = TokenCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Each record holds an id, a display name, an image reference, the int CategorySoft and a
     * creation time, all stored exactly as given.
     */
    public static class DataBean implements Serializable {
        private int CategoryId;
        private String CategoryName;
        private String CategoryImage;
        /**
         * An unset value and a value of 0 both read back as 0, so the two cannot be told apart
         * here.
         */
        private int CategorySoft;
        /**
         * Kept as text; no date parsing happens here.
         */
        private String CreateTime;

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public String getCategoryImage() {
            return CategoryImage;
        }

        public void setCategoryImage(String CategoryImage) {
            this.CategoryImage = CategoryImage;
        }

        public int getCategorySoft() {
            return CategorySoft;
        }

        public void setCategorySoft(int CategorySoft) {
            this.CategorySoft = CategorySoft;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
