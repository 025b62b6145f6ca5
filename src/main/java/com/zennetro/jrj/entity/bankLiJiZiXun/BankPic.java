/*
 * Holds image metadata for the bank picture attached to a bankLiJiZiXun Content: id, an isImage
 * flag, name, oname, path and several Object fields. Its fields match Pic's one for one. Unlike
 * LogoPic in bankInfo, type and md5 are Object here, so they return whatever was set, possibly
 * null. Name, oname and path fall back to an empty string.
 */
package com.zennetro.jrj.entity.bankLiJiZiXun;

public class BankPic {

    private int id;
    private Object type;
    private boolean isImage;
    private String name;
    private String oname;
    private Object md5;
    private String path;
    private Object screenshotPath;
    private Object duration;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    /**
     * Callers must check the runtime type of this value before treating it as text.
     */
    public Object gettype() {
        return type;
    }

    public void settype(Object type) {
        this.type = type;
    }

    public boolean getisImage() {
        return isImage;
    }

    public void setisImage(boolean isImage) {
        this.isImage = isImage;
    }

    public String getname() {
        return name==null?"":name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getoname() {
        return oname==null?"":oname;
    }

    public void setoname(String oname) {
        this.oname = oname;
    }

    public Object getmd5() {
        return md5;
    }

    public void setmd5(Object md5) {
        this.md5 = md5;
    }

    public String getpath() {
        return path==null?"":path;
    }

    public void setpath(String path) {
        this.path = path;
    }

    public Object getscreenshotPath() {
        return screenshotPath;
    }

    public void setscreenshotPath(Object screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    public Object getduration() {
        return duration;
    }

    public void setduration(Object duration) {
        this.duration = duration;
    }

}
