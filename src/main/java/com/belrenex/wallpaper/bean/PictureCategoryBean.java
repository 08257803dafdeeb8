/*
 * Holds a single category name string with its getter and setter.
 */
package com.belrenex.wallpaper.bean;

public class PictureCategoryBean {
    private String cy_name;

    public String getCy_name() {
        return cy_name;
    }

    public void setCy_name(String cy_name) {
        this.cy_name = cy_name;
    }
}
