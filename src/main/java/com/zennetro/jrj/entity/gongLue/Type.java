/*
 * Holds a name, an enumName and an int val, all set independently. The two text getters return ""
 * for null and val defaults to 0, so an unset Type reads as ("", "", 0).
 */
package com.zennetro.jrj.entity.gongLue;

public class Type {

    private String name;
    private String enumName;
    private int val;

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
