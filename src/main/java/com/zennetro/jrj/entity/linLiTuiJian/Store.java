/*
 * Bundles one store's location, contact and listing data with its pic and its discountList.
 * Getters for name, phone, province, city, district and address map null to "". The getters for
 * pic, type, tags and discountList return exactly what was set, so they may return null. Numeric
 * fields start at zero until they are set, and a caller cannot tell an unset value from a real
 * zero.
 */
package com.zennetro.jrj.entity.linLiTuiJian;

import java.util.List;

public class Store {

    private String city;
    /**
     * A long, so values beyond int range fit; this class does not fix a unit for it.
     */
    private long publishDate;
    private int distance;
    private String name;
    private Pic pic;
    private String phone;
    private String district;
    private int id;
    private Object type;
    private int views;
    private String province;
    private String address;
    /**
     * lng and lat default to 0.0, so a store whose coordinates were never set reads as 0,0 instead
     * of failing.
     */
    private double lng;
    private double lat;
    /**
     * The getter and setter pass the same list reference through, so a change made through one
     * caller's list is seen by every holder of this Store.
     */
    private List<DiscountList> discountList;
    /**
     * Untyped elements, so callers must check each entry's runtime type; the getter returns null
     * until settags is called.
     */
    private List<Object> tags;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getname() {
        return name == null ? "" : name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getphone() {
        return phone == null ? "" : phone;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }

    public Pic getpic() {
        return pic;
    }

    public void setpic(Pic pic) {
        this.pic = pic;
    }

    public Object gettype() {
        return type;
    }

    public void settype(Object type) {
        this.type = type;
    }

    public String getprovince() {
        return province == null ? "" : province;
    }

    public void setprovince(String province) {
        this.province = province;
    }

    public String getcity() {
        return city == null ? "" : city;
    }

    public void setcity(String city) {
        this.city = city;
    }

    public String getdistrict() {
        return district == null ? "" : district;
    }

    public void setdistrict(String district) {
        this.district = district;
    }

    public String getaddress() {
        return address == null ? "" : address;
    }

    public void setaddress(String address) {
        this.address = address;
    }

    public double getlng() {
        return lng;
    }

    public void setlng(double lng) {
        this.lng = lng;
    }

    public double getlat() {
        return lat;
    }

    public void setlat(double lat) {
        this.lat = lat;
    }

    public long getpublishDate() {
        return publishDate;
    }

    public void setpublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public int getdistance() {
        return distance;
    }

    public void setdistance(int distance) {
        this.distance = distance;
    }

    public int getviews() {
        return views;
    }

    public void setviews(int views) {
        this.views = views;
    }

    public List<Object> gettags() {
        return tags;
    }

    public void settags(List<Object> tags) {
        this.tags = tags;
    }

    public List<DiscountList> getdiscountList() {
        return discountList;
    }

    public void setdiscountList(List<DiscountList> discountList) {
        this.discountList = discountList;
    }
}
