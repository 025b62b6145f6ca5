/*
 * One point-of-interest entry from the list that Regeocode.getpois() returns. The eight String
 * fields read back as "" when null. The tel and businessarea fields are untyped lists that are
 * returned as stored, so they may be null.
 */
package com.zennetro.jrj.entity.vShiDai;

import java.util.List;

public class Pois {

    private String id;
    private String name;
    private String type;
    private String direction;
    /**
     * Kept as text, so sorting by distance needs parsing. An unset distance reads "", and
     * Integer.parseInt("") throws NumberFormatException, so that case must be checked first.
     */
    private String distance;
    private String location;
    private String address;
    private String poiweight;
    /**
     * A list, not a String, so its getter applies no "" default and returns null until settel is
     * called.
     */
    private List<Object> tel;
    private List<Object> businessarea;

    public String getid() {
        return id == null ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getname() {
        return name == null ? "" : name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String gettype() {
        return type == null ? "" : type;
    }

    public void settype(String type) {
        this.type = type;
    }

    public List<Object> gettel() {
        return tel;
    }

    public void settel(List<Object> tel) {
        this.tel = tel;
    }

    public String getdirection() {
        return direction == null ? "" : direction;
    }

    public void setdirection(String direction) {
        this.direction = direction;
    }

    public String getdistance() {
        return distance == null ? "" : distance;
    }

    public void setdistance(String distance) {
        this.distance = distance;
    }

    public String getlocation() {
        return location == null ? "" : location;
    }

    public void setlocation(String location) {
        this.location = location;
    }

    public String getaddress() {
        return address == null ? "" : address;
    }

    public void setaddress(String address) {
        this.address = address;
    }

    public String getpoiweight() {
        return poiweight == null ? "" : poiweight;
    }

    public void setpoiweight(String poiweight) {
        this.poiweight = poiweight;
    }

    public List<Object> getbusinessarea() {
        return businessarea;
    }

    public void setbusinessarea(List<Object> businessarea) {
        this.businessarea = businessarea;
    }

}
