/*
 * Holds one logo image record for Bank, with the nine picture fields shared with the other picture
 * classes. String getters return "" for null, so getpath() never needs a null check but cannot
 * tell a missing path from an empty one. duration and screenshotPath are raw Objects and are null
 * when unset.
 */
package com.zennetro.jrj.entity.linLiTuiJian;

public class LogoPic {

    private Object duration;
    private String oname;
    private Object screenshotPath;
    private int id;
    private String md5;
    private String name;
    /**
     * Primitives cannot be null, so this flag reads false and id reads 0 when never set.
     */
    private boolean isImage;
    private String path;
    private String type;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String gettype() {
        return type == null ? "" : type;
    }

    public void settype(String type) {
        this.type = type;
    }

    public boolean getisImage() {
        return isImage;
    }

    public void setisImage(boolean isImage) {
        this.isImage = isImage;
    }

    public String getname() {
        return name == null ? "" : name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getoname() {
        return oname == null ? "" : oname;
    }

    public void setoname(String oname) {
        this.oname = oname;
    }

    public String getmd5() {
        return md5 == null ? "" : md5;
    }

    public void setmd5(String md5) {
        this.md5 = md5;
    }

    public String getpath() {
        return path == null ? "" : path;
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
