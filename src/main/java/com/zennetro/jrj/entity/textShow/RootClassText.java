/*
 * Wraps a list of Datum entries; getdata returns the stored list itself, which is null until
 * setdata is called.
 */
package com.zennetro.jrj.entity.textShow;

import java.util.List;

public class RootClassText {
    private List<Datum> data;

    public List<Datum> getdata() {
        return data;
    }

    public void setdata(List<Datum> data) {
        this.data = data;
    }

}
