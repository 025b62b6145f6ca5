/*
 * A picture record with the same field names as LogoPic, but md5 is typed Object, so it is
 * returned without the null-to-"" step the other string fields get. Unlike gongLue.Pic, whose
 * getmd5 returns a String, getmd5 here may return null or any object. Code that moves data between
 * the two Pic classes must convert md5 explicitly.
 */
package com.zennetro.jrj.entity.linLiTuiJian;

public class Pic {

    private Object duration;
    private String oname;
    private Object screenshotPath;
    private int id;
    /**
     * Typed Object, so no type is enforced, and a caller wanting text must check and convert it.
     */
    private Object md5;
    private String name;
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

    public Object getmd5() {
        return md5;
    }

    public void setmd5(Object md5) {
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
