// Stand-in for Baidu location's BDLocation: the place that the settings give.
// Settings (system properties, read when a location is made): stub.location.lat, stub.location.lng,
// stub.location.province, stub.location.city, stub.location.district, stub.location.address.
package com.baidu.location;

public class BDLocation {

    private final double latitude = Double.parseDouble(System.getProperty("stub.location.lat", "39.915"));
    private final double longitude = Double.parseDouble(System.getProperty("stub.location.lng", "116.404"));
    private final String province = System.getProperty("stub.location.province", "北京市");
    private final String city = System.getProperty("stub.location.city", "北京市");
    private final String district = System.getProperty("stub.location.district", "东城区");
    private final String address = System.getProperty("stub.location.address", province + district);
    private final boolean withAddress;

    /** withAddress: whether the option asked for address details. */
    public BDLocation(boolean withAddress) {
        this.withAddress = withAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 10f;
    }

    public float getDirection() {
        return 0f;
    }

    public String getProvince() {
        return withAddress ? province : null;
    }

    public String getCity() {
        return withAddress ? city : null;
    }

    public String getDistrict() {
        return withAddress ? district : null;
    }

    public String getAddrStr() {
        return withAddress ? address : null;
    }
}
