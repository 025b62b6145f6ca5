/*
 * Holds a name, an enumName and an int val for Product's signedIfType. Text getters return "" for
 * null and val reads 0 when unset, so an unset instance cannot be told apart from one set to those
 * values.
 */
package com.zennetro.jrj.entity.linLiTuiJian;

public class SignedIfType {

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
