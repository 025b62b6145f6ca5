/*
 * Describes one located branch entry: address parts, coordinates, a distance, a view count, a Type
 * and the Bank it belongs to, all as mutable fields with paired getters and setters.
 * RootClassBankInfo carries a list of these as one page of results. The String getters replace
 * null with an empty string, so the address parts can be joined without null checks. Numeric
 * fields read as zero when never set, and the Type, Bank, list and Object getters return null
 * until set.
 */
package com.zennetro.jrj.entity.bankInfo;

import java.util.List;

public class Content {

    private int id;
    private String name;
    private Object streetPic;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Stored as a plain double with no range check; an unset coordinate reads as 0.0, which cannot
     * be told apart from a real zero.
     */
    private double lng;
    private double lat;
    private Type type;
    /**
     * Only stored, never computed here; its unit is whatever the setter's caller supplies.
     */
    private double distance;
    private int views;
    private Object subjectDiscountTitle;
    private Object uuid;
    private Object branchCode;
    private Bank bank;
    private List<Object> tags;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getname() {
        return name==null?"":name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public Object getstreetPic() {
        return streetPic;
    }

    public void setstreetPic(Object streetPic) {
        this.streetPic = streetPic;
    }

    public String getprovince() {
        return province==null?"":province;
    }

    public void setprovince(String province) {
        this.province = province;
    }

    public String getcity() {
        return city==null?"":city;
    }

    public void setcity(String city) {
        this.city = city;
    }

    public String getdistrict() {
        return district==null?"":district;
    }

    public void setdistrict(String district) {
        this.district = district;
    }

    public String getaddress() {
        return address==null?"":address;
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

    public Type gettype() {
        return type;
    }

    public void settype(Type type) {
        this.type = type;
    }

    public double getdistance() {
        return distance;
    }

    public void setdistance(double distance) {
        this.distance = distance;
    }

    public int getviews() {
        return views;
    }

    public void setviews(int views) {
        this.views = views;
    }

    /**
     * Returns the list reference that was set, not a copy, so changes made through it show up in
     * this object; null until settags is called.
     */
    public List<Object> gettags() {
        return tags;
    }

    public void settags(List<Object> tags) {
        this.tags = tags;
    }

    public Object getsubjectDiscountTitle() {
        return subjectDiscountTitle;
    }

    public void setsubjectDiscountTitle(Object subjectDiscountTitle) {
        this.subjectDiscountTitle = subjectDiscountTitle;
    }

    public Object getuuid() {
        return uuid;
    }

    public void setuuid(Object uuid) {
        this.uuid = uuid;
    }

    public Object getbranchCode() {
        return branchCode;
    }

    public void setbranchCode(Object branchCode) {
        this.branchCode = branchCode;
    }

    public Bank getbank() {
        return bank;
    }

    public void setbank(Bank bank) {
        this.bank = bank;
    }

}
