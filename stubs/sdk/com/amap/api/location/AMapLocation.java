// Stand-in for the AMap location SDK (com.amap.api.location), used because the real SDK is not
// served by any registry. Here: one fix (or one failure) as reported by AMapLocationClient;
// coordinates, time and accuracy live in the android.location.Location it extends.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo;
    private String province;
    private String city;
    private String street;
    private String streetNum;
    private String address;

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    void setAddressParts(String province, String city, String street, String streetNum, String address) {
        this.province = province;
        this.city = city;
        this.street = street;
        this.streetNum = streetNum;
        this.address = address;
    }

    @Override
    public String toString() {
        return "AMapLocation[errorCode=" + errorCode + ", errorInfo=" + errorInfo
                + ", lng=" + getLongitude() + ", lat=" + getLatitude()
                + ", province=" + province + ", city=" + city + ", street=" + street
                + ", streetNum=" + streetNum + ", address=" + address + "]";
    }
}
