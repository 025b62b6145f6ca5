/*
 * One area record with id, name, code, location, area and type, all stored as Strings whose
 * getters return "" for null. Because area and location are text, any numeric use needs parsing by
 * the caller. An empty string there means the value was never set or was set to null.
 */
package com.zennetro.jrj.entity.vShiDai;

public class Aois {

    private String id;
    private String name;
    private String adcode;
    private String location;
    private String area;
    private String type;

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

    public String getadcode() {
        return adcode == null ? "" : adcode;
    }

    public void setadcode(String adcode) {
        this.adcode = adcode;
    }

    public String getlocation() {
        return location == null ? "" : location;
    }

    public void setlocation(String location) {
        this.location = location;
    }

    public String getarea() {
        return area == null ? "" : area;
    }

    public void setarea(String area) {
        this.area = area;
    }

    public String gettype() {
        return type == null ? "" : type;
    }

    public void settype(String type) {
        this.type = type;
    }
}
