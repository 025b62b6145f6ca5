/*
 * One road intersection entry: its direction, distance and location, plus the id and name of the
 * first and second roads. Every getter returns "" for a null field. So an intersection whose
 * second road is not filled shows an empty second_id and second_name rather than null.
 */
package com.zennetro.jrj.entity.vShiDai;

public class Roadinter {

    private String direction;
    private String distance;
    private String location;
    /**
     * first_* and second_* are independent pairs; nothing here keeps an id and its name in step,
     * so setting one does not clear or check the other.
     */
    private String first_id;
    private String first_name;
    private String second_id;
    private String second_name;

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

    public String getfirst_id() {
        return first_id == null ? "" : first_id;
    }

    public void setfirst_id(String first_id) {
        this.first_id = first_id;
    }

    public String getfirst_name() {
        return first_name == null ? "" : first_name;
    }

    public void setfirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getsecond_id() {
        return second_id == null ? "" : second_id;
    }

    public void setsecond_id(String second_id) {
        this.second_id = second_id;
    }

    public String getsecond_name() {
        return second_name == null ? "" : second_name;
    }

    public void setsecond_name(String second_name) {
        this.second_name = second_name;
    }
}
