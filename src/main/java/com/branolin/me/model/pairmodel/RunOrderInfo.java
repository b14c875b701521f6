/*
 * Holds the full record of one errand order: its id and status code, the pickup contact's name,
 * number and address, and the consignee's name, number and address. It also has an appointment
 * time string, a remark and the order price. Each value is set and read through its own getter and
 * setter with no checks, and the pickup and delivery sides are separate fields, so filling one
 * side leaves the other untouched.
 */
package com.branolin.me.model.pairmodel;

/**
 * @Description: 跑腿订单详情
 */
public class RunOrderInfo {

    private String OrderId;
    /**
     * A bare int code whose meanings are not defined here, and an unset status reads 0.
     */
    private int Status;
    private String PickupName;
    private String PickupNumber;
    private String PickupAddress;
    private String Consignee;
    private String ContactNumber;
    private String ContactAddress;
    /**
     * Kept as text, and no date parsing or validation happens here.
     */
    private String AppointmentTime;
    private String Remark;
    private double OrderPrice;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getPickupName() {
        return PickupName;
    }

    public void setPickupName(String pickupName) {
        PickupName = pickupName;
    }

    public String getPickupNumber() {
        return PickupNumber;
    }

    public void setPickupNumber(String pickupNumber) {
        PickupNumber = pickupNumber;
    }

    public String getPickupAddress() {
        return PickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        PickupAddress = pickupAddress;
    }

    public String getConsignee() {
        return Consignee;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getContactAddress() {
        return ContactAddress;
    }

    public void setContactAddress(String contactAddress) {
        ContactAddress = contactAddress;
    }

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        AppointmentTime = appointmentTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public double getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        OrderPrice = orderPrice;
    }
}
