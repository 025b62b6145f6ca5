/*
 * Describes one entry of a RootClassGuangGao extras list: a text id and name, a File, a click
 * link, an ordering number and an untyped place. Text getters return "" for null, while place and
 * file come back null when unset.
 */
package com.zennetro.jrj.entity.guanggao;

public class Extra {

    private Object place;
    /**
     * Named without any import, so it resolves to this package's File class, not java.io.File.
     */
    private File file;
    private String name;
    private String id;
    private String clickLink;
    private int orderNo;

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

    public Object getplace() {
        return place;
    }

    public void setplace(Object place) {
        this.place = place;
    }

    public File getfile() {
        return file;
    }

    public void setfile(File file) {
        this.file = file;
    }

    public String getclickLink() {
        return clickLink == null ? "" : clickLink;
    }

    public void setclickLink(String clickLink) {
        this.clickLink = clickLink;
    }

    public int getorderNo() {
        return orderNo;
    }

    public void setorderNo(int orderNo) {
        this.orderNo = orderNo;
    }

}
