/*
 * Holds a list of wash-shop entries as plain data. Each Data entry carries an id, a business name
 * and address, an image string and two double values, Car and BusinessCar. Nothing here computes
 * or validates, and getData returns null until setData is called.
 */
package com.branolin.me.model.pairmodel;

import java.util.List;

/**
 * @Description: 洗车门店列表
 */
public class WashShop {

    /**
     * The field and the nested type share the name Data; wherever Data is written as a type in
     * this class, it means the nested class.
     */
    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> data) {
        Data = data;
    }

    /**
     * One shop entry. Its fields stay 0 or null until their setters are called.
     */
    public static class Data {

        private int Id;
        private String BusinessName;
        private String BusinessAddress;
        private String Image;
        private double Car;
        private double BusinessCar;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String businessName) {
            BusinessName = businessName;
        }

        public String getBusinessAddress() {
            return BusinessAddress;
        }

        public void setBusinessAddress(String businessAddress) {
            BusinessAddress = businessAddress;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public double getCar() {
            return Car;
        }

        public void setCar(double car) {
            Car = car;
        }

        public double getBusinessCar() {
            return BusinessCar;
        }

        public void setBusinessCar(double businessCar) {
            BusinessCar = businessCar;
        }
    }
}
