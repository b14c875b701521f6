/*
 * Carries the detail form of a brand entry: the same five fields as BranLists plus a Description
 * string and a list of CarInfo items. Every accessor just stores or returns its field. The list is
 * held by reference, so changes made through getCarInfo show in this object. CarInfo is a
 * non-static inner class, so each item is tied to an enclosing BranTail instance.
 */
package com.branolin.me.model.pairmodel;

import java.util.List;

public class BranTail {

    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    private int Id;
    private int BusinessId;
    private String BusinessName;
    private String BusinessAddress;
    private String Image;
    /**
     * This field shares its name with the inner type CarInfo; in expressions such as the accessors
     * below, the bare name means this field, not the class.
     */
    private List<CarInfo> CarInfo;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(int businessId) {
        BusinessId = businessId;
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

    public List<CarInfo> getCarInfo() {
        return CarInfo;
    }

    public void setCarInfo(List<CarInfo> carInfo) {
        CarInfo = carInfo;
    }

    /**
     * As a non-static inner class, a CarInfo can only be made from an existing BranTail, for
     * example outer.new CarInfo(). Its fields are public, so callers can bypass the accessors.
     */
    public class CarInfo {

        public int Id;
        public String Name;
        /**
         * Price and BusinessPrice are separate doubles; nothing here relates, compares or rounds
         * them.
         */
        public double Price;
        public String Image;
        public double BusinessPrice;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public double getBusinessPrice() {
            return BusinessPrice;
        }

        public void setBusinessPrice(double businessPrice) {
            BusinessPrice = businessPrice;
        }
    }
}
