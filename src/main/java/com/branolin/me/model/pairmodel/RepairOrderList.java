/*
 * Wraps a batch of repair orders in a status envelope of TotalCount, StatusCode, Success, Message
 * and TokenCode. Inside the envelope is a List of inner Data records. The envelope uses the same
 * field names as PairOrderDatas, but here Data is a list rather than a single object. All 21
 * fields of Data appear with the same names and types in PairOrderTail.OrderDataBean, which also
 * carries amount, payment and material fields that Data lacks.
 */
package com.branolin.me.model.pairmodel;

import java.util.List;

public class RepairOrderList {

    /**
     * Message and TokenCode are public, unlike the other envelope fields, so they can be read or
     * set directly as well as through their accessors.
     */
    public String Message;
    public String TokenCode;
    /**
     * The field is named Data like the inner class; in expressions the name means this field, and
     * in type positions it means the class.
     */
    private List<Data> Data;
    /**
     * TotalCount is stored apart from the list. Nothing here checks it against the list's size,
     * and a list that was never set comes back as null.
     */
    private int TotalCount;
    private int StatusCode;
    private boolean Success;

    /**
     * RepairOrderList.Data in this signature names the same inner class as the bare Data in the
     * field declaration.
     */
    public List<RepairOrderList.Data> getData() {
        return Data;
    }

    public void setData(List<RepairOrderList.Data> data) {
        // Stores the caller's list by reference, so later changes to that list show up here.
        Data = data;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTokenCode() {
        return TokenCode;
    }

    public void setTokenCode(String tokenCode) {
        TokenCode = tokenCode;
    }

    /**
     * 订单列表
     */
    public class Data {
        /**
         * Data is a non-static inner class, so each record needs an enclosing RepairOrderList, for
         * example orders.new Data(). All its fields are public, so the accessors below are one way
         * of reaching them and direct access is another.
         */
        public String Contacts;
        public String CreateTime;
        /**
         * DispatchStatus, OrderStatus and Valid are bare int codes with no constants here, and
         * they read 0 until set.
         */
        public int DispatchStatus;
        public String Image;
        /**
         * Latitude and Longitude are doubles that read 0.0 until assigned.
         */
        public double Latitude;
        public double Longitude;
        public String MobileNo;
        public double OrderAmount;
        public String OrderId;
        public int OrderStatus;
        /**
         * ProvinceId, CityId and AreaId are Strings, unlike the int UserId, RepairPersonnelId and
         * TypeDetailId, so they must be compared with equals.
         */
        public String ProvinceId;
        public String Remark;
        public String RepairAddress;
        public String RepairContent;
        public int RepairPersonnelId;
        /**
         * RepairTime and CreateTime are raw Strings, with no parsing or format checks here.
         */
        public String RepairTime;
        public int TypeDetailId;
        public int UserId;
        public int Valid;
        public String AreaId;
        public String CityId;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getContacts() {
            return Contacts;
        }

        public void setContacts(String contacts) {
            Contacts = contacts;
        }


        public int getTypeDetailId() {
            return TypeDetailId;
        }

        public void setTypeDetailId(int typeDetailId) {
            TypeDetailId = typeDetailId;
        }

        public String getRepairContent() {
            return RepairContent;
        }

        public void setRepairContent(String repairContent) {
            RepairContent = repairContent;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String provinceId) {
            ProvinceId = provinceId;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getAreaId() {
            return AreaId;
        }

        public void setAreaId(String areaId) {
            AreaId = areaId;
        }

        public String getRepairAddress() {
            return RepairAddress;
        }

        public void setRepairAddress(String repairAddress) {
            RepairAddress = repairAddress;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double latitude) {
            Latitude = latitude;
        }

        public String getRepairTime() {
            return RepairTime;
        }

        public void setRepairTime(String repairTime) {
            RepairTime = repairTime;
        }

        /**
         * OrderAmount is a double, so adding several orders can carry binary rounding error, for
         * example 0.1 plus 0.2 gives 0.30000000000000004; nothing here rounds it.
         */
        public double getOrderAmount() {
            return OrderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            OrderAmount = orderAmount;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            OrderStatus = orderStatus;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public int getRepairPersonnelId() {
            return RepairPersonnelId;
        }

        public void setRepairPersonnelId(int repairPersonnelId) {
            RepairPersonnelId = repairPersonnelId;
        }

        public int getDispatchStatus() {
            return DispatchStatus;
        }

        public void setDispatchStatus(int dispatchStatus) {
            DispatchStatus = dispatchStatus;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public int getValid() {
            return Valid;
        }

        public void setValid(int valid) {
            Valid = valid;
        }
    }
}
