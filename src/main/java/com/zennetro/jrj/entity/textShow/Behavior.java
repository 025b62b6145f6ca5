/*
 * Pairs a display name, an integer value and an enum name for one behavior entry; both String
 * getters return "" in place of null, and val reads 0 until set.
 */
package com.zennetro.jrj.entity.textShow;

public class Behavior {

    private String name;
    private int val;
    private String enumName;

    public String getname() {
        return name == null ? "" : name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public int getval() {
        return val;
    }

    public void setval(int val) {
        this.val = val;
    }

    public String getenumName() {
        return enumName == null ? "" : enumName;
    }

    public void setenumName(String enumName) {
        this.enumName = enumName;
    }
}
