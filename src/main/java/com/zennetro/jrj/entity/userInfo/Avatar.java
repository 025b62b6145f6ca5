/*
 * Serializable picture record for a user, with the same fields as SignedLogoPic but typed as
 * String throughout. Only name, oname and path turn null into "". The getters for type, md5,
 * screenshotPath and duration return null when unset, so callers must check those. For example, a
 * fresh Avatar gives getpath() as "" but getmd5() as null.
 */
package com.zennetro.jrj.entity.userInfo;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so default serialization writes this object without
 * extra code.
 */
public class Avatar implements Serializable {

    private int id;
    private String type;
    private boolean isImage;
    private String name;
    private String oname;
    private String md5;
    private String path;
    private String screenshotPath;
    private String duration;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String gettype() {
        return type;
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
        return md5;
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

    public String getscreenshotPath() {
        return screenshotPath;
    }

    public void setscreenshotPath(String screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    public String getduration() {
        return duration;
    }

    public void setduration(String duration) {
        this.duration = duration;
    }
}
