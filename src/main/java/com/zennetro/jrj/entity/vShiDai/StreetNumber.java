/*
 * Holds a street, number, location, direction and distance, all as Strings; each getter returns ""
 * for null. Because number is text, a value such as "12A" keeps its letters. An unset number reads
 * "" rather than null, so "" is the only sign that it is missing.
 */
package com.zennetro.jrj.entity.vShiDai;

public class StreetNumber {

    private String street;
    private String number;
    private String location;
    private String direction;
    private String distance;

    public String getstreet() {
        return street == null ? "" : street;
    }

    public void setstreet(String street) {
        this.street = street;
    }

    public String getnumber() {
        return number == null ? "" : number;
    }

    public void setnumber(String number) {
        this.number = number;
    }

    public String getlocation() {
        return location == null ? "" : location;
    }

    public void setlocation(String location) {
        this.location = location;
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

}
