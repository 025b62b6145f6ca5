/*
 * Holds the metadata of one logo image attached to a Bank: a numeric id, type, an isImage flag,
 * two names, an md5 string, a path and two loosely typed Object fields. Each String getter swaps
 * null for an empty string, so a missing path comes back as "" rather than null. The Object
 * getters return null until set.
 */
package com.zennetro.jrj.entity.bankInfo;

public class LogoPic {

    private int id;
    private String type;
    private boolean isImage;
    private String name;
    private String oname;
    private String md5;
    private String path;
    private Object screenshotPath;
    private Object duration;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String gettype() {
        return type==null?"":type;
    }

    public void settype(String type) {
        this.type = type;
    }

    /**
     * Returns false when never set; the accessor is named getisImage, not isImage.
     */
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

    public String getmd5() {
        return md5==null?"":md5;
    }

    public void setmd5(String md5) {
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
