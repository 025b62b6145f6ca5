/*
 * Top-level holder for a lookup response. Its status, info and infocode strings read "" when null.
 * The Regeocode payload returns null if it was never set, so check it before reading the nested
 * address.
 */
package com.zennetro.jrj.entity.vShiDai;

public class RootClassFuJinSheQu {

    private String status;
    private Regeocode regeocode;
    private String info;
    private String infocode;

    public String getstatus() {
        return status == null ? "" : status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getinfo() {
        return info == null ? "" : info;
    }

    public void setinfo(String info) {
        this.info = info;
    }

    public String getinfocode() {
        return infocode == null ? "" : infocode;
    }

    public void setinfocode(String infocode) {
        this.infocode = infocode;
    }

    public Regeocode getregeocode() {
        return regeocode;
    }

    public void setregeocode(Regeocode regeocode) {
        this.regeocode = regeocode;
    }


}
