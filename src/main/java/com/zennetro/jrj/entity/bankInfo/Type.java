/*
 * Holds a name, an int val and an enumName for the Type a bankInfo Content refers to; String
 * getters return "" for null and val defaults to 0.
 */
package com.zennetro.jrj.entity.bankInfo;

public class Type {

    private String name;
    private int val;
    private String enumName;

    public String getname() {
        return name==null?"":name;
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
        return enumName==null?"":enumName;
    }

    public void setenumName(String enumName) {
        this.enumName = enumName;
    }

}
