/*
 * Holds one group, identified by an int id and a name, with an actived flag, an intervalTimes
 * count and the list of Extra entries. extras is returned as stored, so it may be null and edits
 * made through it affect this object. The orderNo on each Extra is not used here to sort the list.
 */
package com.zennetro.jrj.entity.guanggao;

import java.util.List;

public class RootClassGuangGao {

    private int intervalTimes;
    private boolean actived;
    private List<Extra> extras;
    private int id;
    private String name;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getname() {
        return name == null ? "" : name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public boolean getactived() {
        return actived;
    }

    public void setactived(boolean actived) {
        this.actived = actived;
    }

    public int getintervalTimes() {
        return intervalTimes;
    }

    public void setintervalTimes(int intervalTimes) {
        this.intervalTimes = intervalTimes;
    }

    public List<Extra> getextras() {
        return extras;
    }

    public void setextras(List<Extra> extras) {
        this.extras = extras;
    }

}
