/*
 * Holds one parsed server reply of product comments: the shared envelope fields plus comment
 * records in Data. A record ties a comment to a product through ProductId, to its author through
 * CommentUserId and name, and to an order through OrderNo. It may also carry a reply with its own
 * time. No field is checked or converted, and both classes are Serializable so the reply
 * serializes together with its list.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {

    private int TotalCount;
    private int StatusCode;
    private boolean Success;
    private String Message;
    private String TokenCode;

    /**
     * Null until set; getData returns the list itself, so edits to it change this reply.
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
     * Fields are filled one at a time through setters and no constructor sets them, so a fresh
     * instance has 0 in every int and null in every String.
     */
    public static class DataBean implements Serializable {
        private int Id;
        private int ProductId;
        private int CommentUserId;
        private String CommentUserName;
        private String UserLogo;
        private String OrderNo;
        private String Comment;
        /**
         * Holds a single String; nothing here splits or checks it.
         */
        private String CommentImg;
        /**
         * Stored as given with no range check; 0 is also what an unset record holds, so a missing
         * rating and a zero one look the same.
         */
        private int StarLevel;
        /**
         * Null when no reply was set, and ReplyTime stays null unless it is set separately; code
         * that shows a reply should check both for null first.
         */
        private String Reply;
        private int Status;
        private String ReplyTime;
        /**
         * Kept as raw text, like ReplyTime; no date parsing or ordering happens in this class.
         */
        private String CreateTime;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public int getCommentUserId() {
            return CommentUserId;
        }

        public void setCommentUserId(int CommentUserId) {
            this.CommentUserId = CommentUserId;
        }

        public String getCommentUserName() {
            return CommentUserName;
        }

        public void setCommentUserName(String CommentUserName) {
            this.CommentUserName = CommentUserName;
        }

        public String getUserLogo() {
            return UserLogo;
        }

        public void setUserLogo(String UserLogo) {
            this.UserLogo = UserLogo;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public String getCommentImg() {
            return CommentImg;
        }

        public void setCommentImg(String CommentImg) {
            this.CommentImg = CommentImg;
        }

        public int getStarLevel() {
            return StarLevel;
        }

        public void setStarLevel(int StarLevel) {
            this.StarLevel = StarLevel;
        }

        public String getReply() {
            return Reply;
        }

        public void setReply(String Reply) {
            this.Reply = Reply;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getReplyTime() {
            return ReplyTime;
        }

        public void setReplyTime(String ReplyTime) {
            this.ReplyTime = ReplyTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
