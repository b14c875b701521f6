/*
 * Holds an order detail in three parts: an OrderDataBean with the order's own fields, a
 * MaterialListBean that wraps a list of material lines, and the loose values MaterialIsNull and
 * TimeOut. The nested classes are static and implement Serializable, so they hold no reference to
 * an outer PairOrderTail and can each be built or serialized on their own. Every accessor stores
 * or returns its field as is, and nothing in the file computes, totals or checks any amount.
 */
package com.branolin.me.model.pairmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class PairOrderTail implements Serializable {

    /**
     * MaterialIsNull is an int kept beside MaterialList, and nothing here keeps the two in step.
     * getMaterialList returns null until a bean is set, whatever this flag holds.
     */
    private int MaterialIsNull;
    /**
     * 嵌套包装之物料清单
     */
    private MaterialListBean MaterialList;
    /**
     * TimeOut is held as a String, with no parsing and no unit attached in this class.
     */
    private String TimeOut;
    /**
     * 订单内容实体
     */
    private OrderDataBean orderData;

    public int getMaterialIsNull() {
        return MaterialIsNull;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it the line
     * would assign the parameter to itself and leave the field unchanged; every setter in this
     * file depends on that.
     */
    public void setMaterialIsNull(int MaterialIsNull) {
        this.MaterialIsNull = MaterialIsNull;
    }

    public MaterialListBean getMaterialList() {
        return MaterialList;
    }

    /**
     * The bean is stored by reference, so later edits to it show through getMaterialList.
     */
    public void setMaterialList(MaterialListBean MaterialList) {
        this.MaterialList = MaterialList;
    }

    public String getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(String TimeOut) {
        this.TimeOut = TimeOut;
    }

    public OrderDataBean getOrderData() {
        return orderData;
    }

    /**
     * A null argument is accepted and simply clears the order part; no check is made.
     */
    public void setOrderData(OrderDataBean orderData) {
        this.orderData = orderData;
    }

    /**
     * This is a static nested class, so new PairOrderTail.OrderDataBean() works without an outer
     * instance. Its fields start at 0, 0.0 or null until set.
     */
    public static class OrderDataBean implements Serializable {

        /**
         * ActualAmount, MaterialAmount, OrderAmount, PrepaidAmount and RepairAmount are separate
         * doubles. This class neither sums nor compares them, so any relation among them comes
         * from whoever fills the object.
         */
        private double ActualAmount;
        /**
         * AreaId, CityId and ProvinceId are Strings while UserId, RepairPersonnelId and
         * TypeDetailId are ints. The first kind compares with equals and the second with ==.
         */
        private String AreaId;
        private String CityId;
        private String Contacts;
        private String CreateTime;
        /**
         * DeductMoneyStatus, DispatchStatus, OrderStatus, PayType, Type and Valid are bare int
         * codes, with no constants or checks defined here.
         */
        private int DeductMoneyStatus;
        private int DispatchStatus;
        private String Image;
        /**
         * Latitude and Longitude default to 0.0, which cannot be told apart from a real zero
         * coordinate once read.
         */
        private double Latitude;
        private double Longitude;
        private double MaterialAmount;
        /**
         * This MaterialList is a plain String, separate from the outer MaterialListBean field of
         * the same name; neither is derived from the other here.
         */
        private String MaterialList;
        private String MobileNo;
        private double OrderAmount;
        private String OrderId;
        private int OrderStatus;
        private int PayType;
        private String PersonImage;
        private String PersonRemark;
        private double PrepaidAmount;
        private String ProvinceId;
        private String Remark;
        private String RepairAddress;
        private double RepairAmount;
        private String RepairContent;
        private int RepairPersonnelId;
        /**
         * RepairTime, CreateTime and UpdateTime are raw Strings with no parsing or format checks.
         */
        private String RepairTime;
        private int Type;
        private int TypeDetailId;
        private String UpdateTime;
        private int UserId;
        private int Valid;

        public double getActualAmount() {
            return ActualAmount;
        }

        public void setActualAmount(double ActualAmount) {
            this.ActualAmount = ActualAmount;
        }

        public String getAreaId() {
            return AreaId;
        }

        public void setAreaId(String AreaId) {
            this.AreaId = AreaId;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String CityId) {
            this.CityId = CityId;
        }

        public String getContacts() {
            return Contacts;
        }

        public void setContacts(String Contacts) {
            this.Contacts = Contacts;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getDeductMoneyStatus() {
            return DeductMoneyStatus;
        }

        public void setDeductMoneyStatus(int DeductMoneyStatus) {
            this.DeductMoneyStatus = DeductMoneyStatus;
        }

        public int getDispatchStatus() {
            return DispatchStatus;
        }

        public void setDispatchStatus(int DispatchStatus) {
            this.DispatchStatus = DispatchStatus;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getMaterialAmount() {
            return MaterialAmount;
        }

        public void setMaterialAmount(double MaterialAmount) {
            this.MaterialAmount = MaterialAmount;
        }

        public String getMaterialList() {
            return MaterialList;
        }

        public void setMaterialList(String MaterialList) {
            this.MaterialList = MaterialList;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String MobileNo) {
            this.MobileNo = MobileNo;
        }

        public double getOrderAmount() {
            return OrderAmount;
        }

        public void setOrderAmount(double OrderAmount) {
            this.OrderAmount = OrderAmount;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public int getPayType() {
            return PayType;
        }

        public void setPayType(int PayType) {
            this.PayType = PayType;
        }

        public String getPersonImage() {
            return PersonImage;
        }

        public void setPersonImage(String PersonImage) {
            this.PersonImage = PersonImage;
        }

        public String getPersonRemark() {
            return PersonRemark;
        }

        public void setPersonRemark(String PersonRemark) {
            this.PersonRemark = PersonRemark;
        }

        public double getPrepaidAmount() {
            return PrepaidAmount;
        }

        public void setPrepaidAmount(double PrepaidAmount) {
            this.PrepaidAmount = PrepaidAmount;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String ProvinceId) {
            this.ProvinceId = ProvinceId;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getRepairAddress() {
            return RepairAddress;
        }

        public void setRepairAddress(String RepairAddress) {
            this.RepairAddress = RepairAddress;
        }

        public double getRepairAmount() {
            return RepairAmount;
        }

        public void setRepairAmount(double RepairAmount) {
            this.RepairAmount = RepairAmount;
        }

        public String getRepairContent() {
            return RepairContent;
        }

        public void setRepairContent(String RepairContent) {
            this.RepairContent = RepairContent;
        }

        public int getRepairPersonnelId() {
            return RepairPersonnelId;
        }

        public void setRepairPersonnelId(int RepairPersonnelId) {
            this.RepairPersonnelId = RepairPersonnelId;
        }

        public String getRepairTime() {
            return RepairTime;
        }

        public void setRepairTime(String RepairTime) {
            this.RepairTime = RepairTime;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getTypeDetailId() {
            return TypeDetailId;
        }

        public void setTypeDetailId(int TypeDetailId) {
            this.TypeDetailId = TypeDetailId;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getValid() {
            return Valid;
        }

        public void setValid(int Valid) {
            this.Valid = Valid;
        }
    }

    // 物料清单包装Bean

    public static class MaterialListBean implements Serializable {

        /**
         * The list reference is stored and returned as it is, so edits made to the list obtained
         * from getData change this bean's contents.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One material line with id, name, count and price. It is static, so it can be created
         * without an enclosing MaterialListBean.
         */
        public static class DataBean implements Serializable {

            private int materialId;
            private String materialName;
            /**
             * materialNum is an int and materialPrice a double; no product or total of the two is
             * computed here.
             */
            private int materialNum;
            private double materialPrice;

            public int getMaterialId() {
                return materialId;
            }

            public void setMaterialId(int materialId) {
                this.materialId = materialId;
            }

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public int getMaterialNum() {
                return materialNum;
            }

            public void setMaterialNum(int materialNum) {
                this.materialNum = materialNum;
            }

            public double getMaterialPrice() {
                return materialPrice;
            }

            public void setMaterialPrice(double materialPrice) {
                this.materialPrice = materialPrice;
            }
        }
    }
}
