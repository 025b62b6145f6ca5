/*
 * Holds one image path, set only in the constructor, which LoanAdapter reads to load each row's
 * image.
 */
package com.zennetro.jrj.adapter;

public class LoanInfo {

    private String imagePath;

    public LoanInfo(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
