/*
 * Holds a building's name and type as untyped lists; both getters return the stored list, which is
 * null until set.
 */
package com.zennetro.jrj.entity.vShiDai;

import java.util.List;

public class Building {
    private List<Object> name;
    private List<Object> type;

    public List<Object> getname() {
        return name;
    }

    public void setname(List<Object> name) {
        this.name = name;
    }

    public List<Object> gettype() {
        return type;
    }

    public void settype(List<Object> type) {
        this.type = type;
    }

}
