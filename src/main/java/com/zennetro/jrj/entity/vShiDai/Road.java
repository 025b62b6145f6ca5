/*
 * One road record with id, name, direction, distance and location, all Strings whose getters
 * return "" for null. Distance and location stay text, so a caller that needs numbers must parse
 * them and handle "" for a missing value.
 */
package com.zennetro.jrj.entity.vShiDai;

public class Road {

    private String id;
    private String name;
    private String direction;
    private String distance;
    private String location;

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
}
